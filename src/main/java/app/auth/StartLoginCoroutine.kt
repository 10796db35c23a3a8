/*
 * Holds twelve Compose state holders and the view model for one deferred suspend call. It matches
 * RetryLoginCoroutine field for field.
 */
package app.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.driver.model.MobileIdStart
import app.payout.ui.AppViewModel

class StartLoginCoroutine(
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
     * Forwards every field, without reading or changing any, to NfcPayoutSheet in the same order
     * as declared; since invoke suspends, the caller's coroutine waits until that call returns.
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
