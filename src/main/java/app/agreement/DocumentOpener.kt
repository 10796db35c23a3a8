/*
 * Tells the API the document was opened, sending its id, text hash and PaginationState.OPENED.
 */
package app.agreement

import app.api.ApiService
import app.driver.model.CardConsentDocument
import app.driver.model.PaginationState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.DocumentOpener(agreementModel: AgreementViewModel, document: CardConsentDocument) {
    // runCatching discards both the result and any failure, including a failed ApiService cast, so
    // the caller never sees an error.
    runCatching {
        (agreementModel.repository as ApiService).viewDocument(
            documentId = document.id,
            textSha256 = document.textSha256,
            paginationState = PaginationState.OPENED,
        )
    }
}
