package app.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.driver.model.MobileIdStart
import app.payout.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** How the older phone sign-in confirms the number: a code by SMS, or the operator (Mobile ID). */
enum class LoginMethod { SMS, MOBILE_ID }

/** Checks the SMS code unless a check is running; success signs in, a failure shows its message. */
fun sendCodeIfReady(
    coroutineScope: CoroutineScope,
    codeState: MutableState<String>,
    submittingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    appViewModel: AppViewModel,
    verifyingState: MutableState<Boolean>,
) {
    if (submittingState.value) return
    submittingState.value = true
    verifyingState.value = true
    coroutineScope.launch {
        runCatching { appViewModel.api.verifySmsCode(null, codeState.value) }
            .onSuccess { user -> appViewModel.onUserUpdated(user) }
            .onFailure { error -> errorState.value = error.message }
        submittingState.value = false
        verifyingState.value = false
    }
}

/** Starts the sign-in of the phone in [phoneState] with the operator, unless a start is running. */
fun start(
    appViewModel: AppViewModel,
    coroutineScope: CoroutineScope,
    methodState: MutableState<LoginMethod>,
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
) {
    if (loadingState.value) return
    errorState.value = null
    loadingState.value = true
    coroutineScope.launch {
        runCatching { appViewModel.api.startMobileId(toFullPhone(phoneState)) }
            .onSuccess { session ->
                smsTokenState.value = session
                methodState.value = LoginMethod.MOBILE_ID
                countdownState.value = session.resendAfterSeconds
                attemptsState.value = attemptsState.value + 1
                sentState.value = true
                onSuccessState.intValue = onSuccessState.intValue + 1
            }
            .onFailure { error ->
                errorState.value = error.message
                onErrorState.intValue = onErrorState.intValue + 1
            }
        loadingState.value = false
    }
}

/** Starts the operator sign-in again for the phone and waits for it: a confirmed number signs in. */
suspend fun NfcPayoutSheet(
    codeState: MutableState<String>,
    phoneState: MutableState<String>,
    appViewModel: AppViewModel,
    submittingState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    smsTokenState: MutableState<MobileIdStart?>,
    resendState: MutableState<Boolean>,
    timerState: MutableState<Int>,
    attemptsState: MutableState<Int>,
    onSuccessState: MutableIntState,
    onErrorState: MutableIntState,
    sentState: MutableState<Boolean>,
    verifiedState: MutableState<Boolean>,
) {
    loadingState.value = true
    codeState.value = ""
    val session = runCatching { appViewModel.api.startMobileId(toFullPhone(phoneState)) }.getOrNull()
    smsTokenState.value = session
    sentState.value = session != null
    resendState.value = false
    timerState.value = session?.resendAfterSeconds ?: 0
    attemptsState.value = attemptsState.value + 1
    val token = session?.let { runCatching { appViewModel.api.awaitMobileIdToken(it) }.getOrNull() }
    if (token != null && runCatching { appViewModel.onUserUpdated(appViewModel.api.loginWithMobileId(token)) }.isSuccess) {
        verifiedState.value = true
        onSuccessState.intValue = onSuccessState.intValue + 1
    } else {
        onErrorState.intValue = onErrorState.intValue + 1
    }
    loadingState.value = false
}

/** Confirms the Mobile ID session with the code typed in [codeState]; a passed check signs in. */
class VerifyPhoneRequest(
    private val appViewModel: AppViewModel,
    private val session: MobileIdStart,
    private val codeState: MutableState<String>,
    private val resendState: MutableState<Boolean>,
    private val smsTokenState: MutableState<MobileIdStart?>,
    private val methodState: MutableState<LoginMethod>,
    private val timerState: MutableState<Int>,
    private val attemptsState: MutableState<Int>,
    private val errorState: MutableState<String?>,
    private val countdownState: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val sentState: MutableState<Boolean>,
    private val onSuccessState: MutableIntState,
    private val onErrorState: MutableIntState,
    private val submittingState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        runCatching {
            val state = appViewModel.api.verifyAuth(session.sessionId, codeState.value)
            if (state.passed) appViewModel.onUserUpdated(appViewModel.api.loginWithMobileId(session.sessionId))
            state
        }.onSuccess { state ->
            if (state.passed) onSuccessState.intValue = onSuccessState.intValue + 1 else errorState.value = "Неверный код"
        }.onFailure { error ->
            errorState.value = error.message
            onErrorState.intValue = onErrorState.intValue + 1
        }
        submittingState.value = false
    }
}
