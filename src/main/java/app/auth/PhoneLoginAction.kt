/*
 * Runs one step of phone login against shared Compose state, with the step chosen by actionId. Ids
 * 0 and 1 hand all state to start. Any other id verifies the entered code: through sendCodeIfReady
 * when the selected method is SMS, and otherwise by launching a VerifyPhoneRequest coroutine with
 * the stored MobileIdStart. The secondary constructor is the one that always yields the verify
 * step.
 */
package app.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.driver.model.MobileIdStart
import app.payout.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// actionId 0 and 1 start the login, 2 verifies the entered code.
class PhoneLoginAction(
    val coroutineScope: CoroutineScope,
    val codeState: MutableState<LoginMethod>,
    val phoneState: MutableState<String>,
    val submittingState: MutableState<Boolean>,
    val appViewModel: AppViewModel,
    val errorState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val smsTokenState: MutableState<MobileIdStart?>,
    val resendState: MutableState<Boolean>,
    val onSuccessState: MutableIntState,
    val onErrorState: MutableIntState,
    val timerState: MutableState<Int>,
    val attemptsState: MutableState<Int>,
    val countdownState: MutableState<Int>,
    val sentState: MutableState<Boolean>,
    val actionId: Int,
) : () -> Unit {
    /**
     * Reorders the arguments, with appViewModel first and the two MutableIntState holders last,
     * and fixes actionId at 2, so instances built this way never take the start branch.
     */
    constructor(
        appViewModel: AppViewModel,
        coroutineScope: CoroutineScope,
        codeState: MutableState<LoginMethod>,
        phoneState: MutableState<String>,
        submittingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        loadingState: MutableState<Boolean>,
        smsTokenState: MutableState<MobileIdStart?>,
        resendState: MutableState<Boolean>,
        timerState: MutableState<Int>,
        attemptsState: MutableState<Int>,
        countdownState: MutableState<Int>,
        sentState: MutableState<Boolean>,
        onSuccessState: MutableIntState,
        onErrorState: MutableIntState,
    ) : this(
        coroutineScope,
        codeState,
        phoneState,
        submittingState,
        appViewModel,
        errorState,
        loadingState,
        smsTokenState,
        resendState,
        onSuccessState,
        onErrorState,
        timerState,
        attemptsState,
        countdownState,
        sentState,
        2,
    )

    override fun invoke() {
        when (actionId) {
            // Ids 0 and 1 pass the same arguments, so they behave alike here.
            0, 1 -> start(
                appViewModel,
                coroutineScope,
                codeState,
                phoneState,
                submittingState,
                errorState,
                loadingState,
                smsTokenState,
                resendState,
                timerState,
                attemptsState,
                countdownState,
                sentState,
                onSuccessState,
                onErrorState,
            )

            else -> {
                // codeState holds the login method; on the SMS path phoneState is passed as the
                // code and loadingState as the verifying flag.
                if (codeState.value == LoginMethod.SMS) {
                    sendCodeIfReady(
                        coroutineScope = coroutineScope,
                        codeState = phoneState,
                        submittingState = submittingState,
                        errorState = errorState,
                        appViewModel = appViewModel,
                        verifyingState = loadingState,
                    )
                } else {
                    // Copying the token to a local lets the null check smart-cast it and pins the
                    // value this request uses even if smsTokenState changes later.
                    val mobileId = smsTokenState.value
                    // All three must hold or the call does nothing: a token must exist, at least
                    // four characters must be entered ("123" is ignored) and no submission may be
                    // running.
                    if (mobileId != null && phoneState.value.length >= 4 && !submittingState.value) {
                        errorState.value = null
                        // Set before launching, on the calling thread, so a second call before the
                        // coroutine starts sees the flag and is ignored.
                        submittingState.value = true
                        coroutineScope.launch {
                            VerifyPhoneRequest(
                                appViewModel,
                                mobileId,
                                phoneState,
                                resendState,
                                smsTokenState,
                                codeState,
                                timerState,
                                attemptsState,
                                errorState,
                                countdownState,
                                coroutineScope,
                                loadingState,
                                sentState,
                                onSuccessState,
                                onErrorState,
                                submittingState,
                            ).invoke()
                        }
                    }
                }
            }
        }
    }
}
