package app.agreement

import app.common.TimeoutUtils
import app.driver.model.CardConsentDocument
import app.driver.model.LoadStatus
import kotlinx.coroutines.flow.update

private suspend fun DocumentStatusUpdater(agreementModel: AgreementViewModel, state: String, document: CardConsentDocument) {
    // Passes runWithTimeout the lookup block, the accepted-consent block and a 2000 ms limit.
    val isAgree = TimeoutUtils.runWithTimeout(
        { app.agreement.ConsentLookupContinuation(state, document) },
        { app.agreement.ConsentAcceptedContinuation() },
        2000L,
    )
    // Always clears any code and marks loading done, whichever block produced the result.
    agreementModel.mutableState.update { it.copy(loadStatus =  LoadStatus.DONE, code = null, isOpenedOk = isAgree) }
}
