package app.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.payout.ui.OnboardingViewModel as AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The actions PhoneVerificationScreen hands to its fields and buttons; they share its state holders.

/** Back: on the phone step the screen is left, on the others the sign-in starts over. */
class BackAction(
    private val onBack: () -> Unit,
    private val phase: MutableState<AuthStep>,
    private val pendingRequest: MutableState<String?>,
    private val verificationId: MutableState<String?>,
    private val method: MutableState<LoginMethod>,
    private val codeStillValid: MutableState<Boolean>,
    private val codeInput: MutableState<String>,
    private val failureMessage: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (phase.value == AuthStep.PHONE) onBack()
        else RetryAction(pendingRequest, verificationId, method, codeStillValid, codeInput, failureMessage, errorMessage, phase)()
    }
}

/** "Попробовать снова": back to the phone step with the session and messages cleared. */
class RetryAction(
    private val pendingRequest: MutableState<String?>,
    private val verificationId: MutableState<String?>,
    private val method: MutableState<LoginMethod>,
    private val codeStillValid: MutableState<Boolean>,
    private val codeInput: MutableState<String>,
    private val failureMessage: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
    private val phase: MutableState<AuthStep>,
) : () -> Unit {
    override fun invoke() {
        pendingRequest.value = null
        verificationId.value = null
        method.value = LoginMethod.SMS
        codeStillValid.value = false
        codeInput.value = ""
        failureMessage.value = null
        errorMessage.value = null
        phase.value = AuthStep.PHONE
    }
}

/** The other way in: the keyboard closes and [altLoginState] opens it. */
class AlternativeAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val altLoginState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus()
        altLoginState.value = true
    }
}

/**
 * kind 0 and 1 start the operator sign-in of the typed phone (a code step follows when the operator
 * asks for one, else the screen waits for the operator); kind 2 checks the typed code.
 */
class SubmitAction(
    private val scope: CoroutineScope,
    private val phoneInput: MutableState<String>,
    private val submitting: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val authService: AuthService,
    private val method: MutableState<LoginMethod>,
    private val codeStillValid: MutableState<Boolean>,
    private val verificationId: MutableState<String?>,
    private val codeInput: MutableState<String>,
    private val resendSeconds: MutableIntState,
    private val resendAttempts: MutableIntState,
    private val phase: MutableState<AuthStep>,
    private val pendingRequest: MutableState<String?>,
    private val failureMessage: MutableState<String?>,
    private val codeLength: MutableState<Int>,
    private val kind: Int,
) : () -> Unit {
    constructor(
        authService: AuthService,
        scope: CoroutineScope,
        method: MutableState<LoginMethod>,
        codeInput: MutableState<String>,
        submitting: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        phoneInput: MutableState<String>,
        verificationId: MutableState<String?>,
        pendingRequest: MutableState<String?>,
        codeStillValid: MutableState<Boolean>,
        failureMessage: MutableState<String?>,
        phase: MutableState<AuthStep>,
        codeLength: MutableState<Int>,
        resendSeconds: MutableIntState,
        resendAttempts: MutableIntState,
    ) : this(
        scope, phoneInput, submitting, errorMessage, authService, method, codeStillValid, verificationId, codeInput,
        resendSeconds, resendAttempts, phase, pendingRequest, failureMessage, codeLength, 2,
    )

    override fun invoke() {
        if (submitting.value) return
        submitting.value = true
        errorMessage.value = null
        if (kind == 2) scope.launch { checkCode() } else scope.launch { startSignIn() }
    }

    private suspend fun startSignIn() {
        val api = authService.api
        val start = runCatching { api.startMobileId(toFullPhone(phoneInput)) }
            .onFailure { errorMessage.value = it.message }
            .getOrNull()
        submitting.value = false
        start ?: return
        method.value = LoginMethod.MOBILE_ID
        pendingRequest.value = start.sessionId
        verificationId.value = start.sessionId
        codeStillValid.value = false
        codeInput.value = ""
        resendSeconds.intValue = start.resendAfterSeconds
        resendAttempts.intValue += 1
        if (start.needsCode) {
            phase.value = AuthStep.CODE
            return
        }
        phase.value = AuthStep.CONFIRM
        val token = runCatching { api.awaitMobileIdToken(start) }.getOrNull()
        // A newer start or a step back while waiting makes this wait stale.
        if (pendingRequest.value != start.sessionId) return
        runCatching { authService.onUserUpdated(api.loginWithMobileId(token ?: error("no token"))) }
            .onFailure {
                failureMessage.value = null
                phase.value = AuthStep.FAILED
            }
    }

    private suspend fun checkCode() {
        val api = authService.api
        runCatching {
            if (method.value == LoginMethod.SMS) {
                authService.onUserUpdated(api.verifySmsCode(verificationId.value, codeInput.value))
            } else {
                val session = verificationId.value.orEmpty()
                if (api.verifyAuth(session, codeInput.value).passed) authService.onUserUpdated(api.loginWithMobileId(session))
                else errorMessage.value = "Неверный код"
            }
        }.onFailure { errorMessage.value = it.message }
        submitting.value = false
    }
}

/** "Получить код по SMS": the operator wait ends and a code goes by SMS. */
class SmsRequestAction(
    private val scope: CoroutineScope,
    private val pendingRequest: MutableState<String?>,
    private val verificationId: MutableState<String?>,
    private val authService: AuthService,
    private val phoneInput: MutableState<String>,
    private val method: MutableState<LoginMethod>,
    private val codeLength: MutableState<Int>,
    private val codeStillValid: MutableState<Boolean>,
    private val codeInput: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val resendSeconds: MutableIntState,
    private val resendAttempts: MutableIntState,
    private val phase: MutableState<AuthStep>,
    private val failureMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        pendingRequest.value = null
        scope.launch {
            runCatching { authService.api.requestSmsCode(toFullPhone(phoneInput)) }
                .onSuccess { session ->
                    method.value = LoginMethod.SMS
                    verificationId.value = session.sessionId
                    codeLength.value = session.codeLength
                    codeStillValid.value = session.reused
                    codeInput.value = ""
                    errorMessage.value = null
                    resendSeconds.intValue = session.resendAfterSeconds
                    resendAttempts.intValue += 1
                    phase.value = AuthStep.CODE
                }
                .onFailure { error ->
                    failureMessage.value = error.message
                    phase.value = AuthStep.FAILED
                }
        }
    }
}

/** "Отправить код ещё раз": by SMS again, or a new operator sign-in. */
class ResendAction(
    private val authService: AuthService,
    private val scope: CoroutineScope,
    private val method: MutableState<LoginMethod>,
    private val pendingRequest: MutableState<String?>,
    private val verificationId: MutableState<String?>,
    private val phoneInput: MutableState<String>,
    private val codeLength: MutableState<Int>,
    private val codeStillValid: MutableState<Boolean>,
    private val codeInput: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val phase: MutableState<AuthStep>,
    private val failureMessage: MutableState<String?>,
    private val submitting: MutableState<Boolean>,
    private val resendSeconds: MutableIntState,
    private val resendAttempts: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (method.value == LoginMethod.SMS) {
            SmsRequestAction(
                scope, pendingRequest, verificationId, authService, phoneInput, method, codeLength, codeStillValid,
                codeInput, errorMessage, resendSeconds, resendAttempts, phase, failureMessage,
            )()
        } else {
            SubmitAction(
                scope, phoneInput, submitting, errorMessage, authService, method, codeStillValid, verificationId,
                codeInput, resendSeconds, resendAttempts, phase, pendingRequest, failureMessage, codeLength, 0,
            )()
        }
    }
}

/** The phone field: ten digits at most; the tenth closes the keyboard and starts the sign-in. */
class PhoneChangeAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val phoneInput: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val scope: CoroutineScope,
    private val submitting: MutableState<Boolean>,
    private val authService: AuthService,
    private val method: MutableState<LoginMethod>,
    private val codeStillValid: MutableState<Boolean>,
    private val verificationId: MutableState<String?>,
    private val codeInput: MutableState<String>,
    private val resendSeconds: MutableIntState,
    private val resendAttempts: MutableIntState,
    private val phase: MutableState<AuthStep>,
    private val pendingRequest: MutableState<String?>,
    private val failureMessage: MutableState<String?>,
    private val codeLength: MutableState<Int>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        phoneInput.value = value.filter { it.isDigit() }.take(10)
        errorMessage.value = null
        if (phoneInput.value.length == 10) {
            keyboardController?.hide()
            focusManager.clearFocus()
            SubmitAction(
                scope, phoneInput, submitting, errorMessage, authService, method, codeStillValid, verificationId,
                codeInput, resendSeconds, resendAttempts, phase, pendingRequest, failureMessage, codeLength, 0,
            )()
        }
    }
}

/** The code field: digits up to the code's length; a full SMS code is checked at once. */
class CodeChangeAction(
    private val authService: AuthService,
    private val scope: CoroutineScope,
    private val method: MutableState<LoginMethod>,
    private val codeLength: MutableState<Int>,
    private val codeInput: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val submitting: MutableState<Boolean>,
    private val phoneInput: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        codeInput.value = value.filter { it.isDigit() }.take(codeLength.value)
        errorMessage.value = null
        if (method.value == LoginMethod.SMS && codeInput.value.length == codeLength.value) {
            sendCodeIfReady(scope, codeInput, submitting, errorMessage, authService, submitting)
        }
    }
}
