/*
 * Bundles twelve state holders and the view model so that a coroutine can later make one suspend
 * call with them. Its fields and body match StartLoginCoroutine exactly.
 */
package app.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.driver.model.MobileIdStart
import app.payout.ui.AppViewModel

class RetryLoginCoroutine(
    val codeState: MutableState<String>,
    val phoneState: MutableState<String>,
    val appViewModel: AppViewModel,
    val submittingState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val smsTokenState: MutableState<MobileIdStart?>,
    val resendState: MutableState<Boolean>,
    val timerState: MutableState<Int>,
    val attemptsState: MutableState<Int>,
    val onSuccessState: MutableIntState,
    val onErrorState: MutableIntState,
    val sentState: MutableState<Boolean>,
    val verifiedState: MutableState<Boolean>,
) {
    /**
     * Must run in a coroutine or another suspend function; passes all thirteen fields unchanged,
     * in declaration order, to NfcPayoutSheet.
     */
    suspend operator fun invoke() {
        NfcPayoutSheet(
            codeState,
            phoneState,
            appViewModel,
            submittingState,
            loadingState,
            smsTokenState,
            resendState,
            timerState,
            attemptsState,
            onSuccessState,
            onErrorState,
            sentState,
            verifiedState,
        )
    }
}
