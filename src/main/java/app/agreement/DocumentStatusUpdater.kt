/*
 * Looks up consent for the given state and document, then marks the sync DONE and records as
 * pdfReady what runWithTimeout returns for that lookup and the isConsentAccepted() check.
 */
package app.agreement

import app.common.TimeoutUtils
import app.driver.model.CardConsentDocument
import kotlinx.coroutines.flow.update

internal suspend fun DocumentStatusUpdater(agreementModel: AgreementViewModel, state: String, document: CardConsentDocument) {
    val isAgree = TimeoutUtils.runWithTimeout(
        { agreementModel.lookupConsent(state, document) },
        { agreementModel.isConsentAccepted() == true },
        2000L,
    )
    // Clearing codeSession here drops the code that CodeFetcher stored.
    agreementModel.mutableState.update { it.copy(step = SyncPhase.DONE, codeSession = null, pdfReady = isAgree) }
}
