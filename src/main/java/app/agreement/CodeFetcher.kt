/*
 * Asks the view model to reload the document if needed, then requests a card-consent code for the
 * document's text hash over the from–to window and stores it in state.
 */
package app.agreement

import app.api.ApiService
import app.driver.model.CardConsentDocument
import kotlinx.coroutines.flow.update
import java.time.Instant

internal suspend fun CodeFetcher(agreementModel: AgreementViewModel, document: CardConsentDocument, from: Instant, to: Instant) {
    agreementModel.reloadIfNeeded(document)
    // The cast throws ClassCastException when the repository is not an ApiService, so no code is
    // requested or stored.
    val code = (agreementModel.repository as ApiService).requestCardConsentCode(
        document.textSha256,
        from,
        to,
    )
    // The code and SyncPhase.CODE are set together in one state update.
    agreementModel.mutableState.update { it.copy(step = SyncPhase.CODE, codeSession = code) }
}
