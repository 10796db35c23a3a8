package app.agreement

import app.api.ApiService
import app.driver.model.CardConsentDocument
import app.driver.model.LoadStatus
import kotlinx.coroutines.flow.update
import java.time.Instant

private suspend fun CodeFetcher(agreementModel: AgreementViewModel, document: CardConsentDocument, from: Instant, to: Instant) {
    // If this reload check throws, no code is requested and state stays unchanged.
    agreementModel.reloadIfNeeded(document)
    val code = (agreementModel.repository as ApiService).requestCardConsentCode(
        textSha256 = document.textSha256,
        from = from,
        to = to,
    )
    // The code and LoadStatus.CODE are set together in one state update.
    agreementModel.mutableState.update { it.copy(loadStatus = LoadStatus.CODE, code = code) }
}
