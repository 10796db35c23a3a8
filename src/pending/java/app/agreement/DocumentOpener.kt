package app.agreement

import app.api.ApiService
import app.driver.model.CardConsentDocument
import app.driver.model.OpenMode
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.DocumentOpener(agreementModel: AgreementViewModel, document: CardConsentDocument) {
    // Marking the document opened is best-effort: runCatching swallows every failure, including a
    // failed cast.
    runCatching {
        (agreementModel.repository as ApiService).viewDocument(
            documentType = document.id,
            textSha256 = document.textSha256,
            openMode = OpenMode.OPENED,
        )
    }
}
