/*
 * Runs a phone login flow: the user enters a ten-digit number, an operator confirmation is
 * started, and a background wait either receives a token and logs in or falls back to an SMS code.
 * When a code is typed, it is verified with the server. All flow state is held in MutableState
 * objects created by PhoneLoginScreen and passed by reference to the top-level functions, which
 * change it from coroutines. The job state holds at most one wait coroutine. Reset, back and
 * leaving the screen cancel that coroutine, so a late result cannot overwrite a fresh start.
 */
@file:JvmName("AuthScreenKt")

package app.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.formatPhoneNumber
import app.common.isValidationError
import app.driver.model.MobileIdStart
import app.payout.ui.OnboardingViewModel
import app.ui.AuthScaffold
import app.ui.cards.KitColors
import app.ui.cards.TextStyles
import app.ui.focus.rememberAutoFocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

// Keeps a started operator confirmation across recreation.
val mobileIdStartSaver: Saver<MobileIdStart?, Any> = Saver(
    save = { start -> start?.sessionId },
    restore = { saved -> MobileIdStart(sessionId = saved as String) },
)

/**
 * Owns the flow state. Values that must survive recreation use rememberSaveable. sendCount,
 * isLoading, codeError and job use plain remember, so they start fresh after recreation.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PhoneLoginScreen(
    viewModel: OnboardingViewModel,
    onEmailLogin: () -> Unit,
    phoneHint: String?,
    showHeader: Boolean = true,
    onContinue: () -> Unit = {},
) {
    // Holds only the local digits; toFullPhone adds the country prefix before any request.
    val phone = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val step = rememberSaveable { mutableStateOf(AuthStep.PHONE) }
    // Only the session id is saved, through mobileIdStartSaver, so the start is rebuilt from that
    // id on restore.
    val session = rememberSaveable(stateSaver = mobileIdStartSaver) { mutableStateOf<MobileIdStart?>(null) }
    val channel = rememberSaveable { mutableStateOf(CodeChannel.OPERATOR) }
    // Set by a successful SMS request and sent back with the code in verifyCode.
    val codeSessionId = rememberSaveable { mutableStateOf<String?>(null) }
    // Mirrors the reused flag of the last SMS session.
    val pending = rememberSaveable { mutableStateOf(false) }
    val errorMessage = rememberSaveable { mutableStateOf<String?>(null) }
    // Saveable, while sendCount is not. After recreation the countdown effect still runs once on
    // first composition and resumes from the saved value.
    val resendSeconds = rememberSaveable { mutableIntStateOf(0) }
    // Used only as an effect key; each increment restarts the countdown.
    val sendCount = remember { mutableIntStateOf(0) }
    val showEmailDialog = rememberSaveable { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val codeError = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Holds the operator wait coroutine, or null when no wait is running.
    val job = remember { mutableStateOf<Job?>(null) }

    val currentPhone = phone.value
    // For example, "9123456789" is valid, while "8123456789" or a nine-digit value is not.
    // autoSendCode repeats this check.
    val isPhoneValid = currentPhone.length == 10 && currentPhone.startsWith("9")
    val formattedPhone = formatPhoneNumber(phone.value)

    // Cancels the wait coroutine when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { job.value?.cancel() }
    }

    val codeFocus = rememberAutoFocusRequester(codeError.value, step.value == AuthStep.CODE)
    val phoneFocus = rememberAutoFocusRequester(null, step.value == AuthStep.PHONE)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Counts the resend timer down after every sent code.
    LaunchedEffect(sendCount.intValue) {
        // Reads the current value on each pass, so 30 becomes 0 after about 30 one-second steps. A
        // new send changes the key, which cancels this loop and starts a new one instead of adding
        // a second decrement.
        while (resendSeconds.intValue > 0) {
            delay(1000)
            resendSeconds.intValue -= 1
        }
    }

    // Resumes waiting for the operator confirmation after recreation.
    LaunchedEffect(Unit) {
        // The saved session survives recreation but the job does not. The wait is relaunched only
        // when a session exists, the channel is operator and the code step is showing.
        val start = session.value
        if (start != null && channel.value == CodeChannel.OPERATOR && step.value == AuthStep.CODE) {
            launchMobileIdWait(
                scope, job, viewModel, session, phone, channel, codeSessionId, pending, code,
                codeError, step, errorMessage, resendSeconds, sendCount, start,
            )
        }
    }

    // Active on the code and failed steps, and returns to the phone step.
    BackHandler(enabled = step.value != AuthStep.PHONE) {
        resetFields(job, session, channel, pending, code, errorMessage, codeError, step)
    }

    val isPhoneStep = step.value == AuthStep.PHONE
    // On the phone step the bar shows only for a valid number with the keyboard hidden. On other
    // steps it always shows.
    val showBottomBar = if (step.value == AuthStep.PHONE) {
        isPhoneValid && !WindowInsets.isImeVisible
    } else {
        true
    }

    AuthScaffold {
        PhoneVerificationScreen(
            showBottomBar = showBottomBar,
            isPhoneStep = isPhoneStep,
            phoneHint = phoneHint,
            formattedPhone = formattedPhone,
            phone = phone.value,
            code = code.value,
            channel = channel.value,
            isPending = pending.value,
            isLoading = isLoading.value,
            isPhoneValid = isPhoneValid,
            errorMessage = errorMessage.value,
            codeError = codeError.value,
            resendSeconds = resendSeconds.intValue,
            phoneFocus = phoneFocus,
            codeFocus = codeFocus,
            showHeader = showHeader,
            onPhoneChange = { value -> phone.value = value },
            onSendCode = {
                keyboardController?.hide()
                focusManager.clearFocus()
                autoSendCode(
                    viewModel, scope, phone, isLoading, errorMessage, session, channel, codeSessionId,
                    pending, code, job, codeError, step, resendSeconds, sendCount,
                )
            },
            onCodeChange = { value ->
                code.value = value
                verifyCode(scope, code, isLoading, codeError, viewModel, codeSessionId)
            },
            onResend = {
                scope.launch {
                    // Runs outside the stored job, so requestSmsCode sees a different Job, cancels
                    // any running wait and clears the job reference.
                    requestSmsCode(
                        job, session, viewModel, phone, channel, codeSessionId, pending, code,
                        codeError, resendSeconds, sendCount, step, errorMessage,
                    )
                }
            },
            onEmailLogin = { showEmailDialog.value = true },
            onContinue = onContinue,
            onBack = { resetFields(job, session, channel, pending, code, errorMessage, codeError, step) },
        )
    }

    // The dialog hides itself through its first callback and passes onEmailLogin through.
    if (showEmailDialog.value) {
        EmailLoginDialog({ showEmailDialog.value = false }, onEmailLogin)
    }
}

/**
 * For example, "9123456789" becomes "+79123456789".
 */
fun toFullPhone(phone: MutableState<String>): String = "+7" + phone.value

/**
 * Does not touch phone, codeSessionId or resendSeconds, so the number stays filled after a reset.
 */
fun resetFields(
    job: MutableState<Job?>,
    session: MutableState<MobileIdStart?>,
    channel: MutableState<CodeChannel>,
    pending: MutableState<Boolean>,
    code: MutableState<String>,
    errorMessage: MutableState<String?>,
    codeError: MutableState<String?>,
    step: MutableState<AuthStep>,
) {
    // Cancels first so a running wait cannot write state after the fields are cleared.
    job.value?.cancel()
    job.value = null
    session.value = null
    channel.value = CodeChannel.OPERATOR
    pending.value = false
    code.value = ""
    errorMessage.value = null
    codeError.value = null
    // Sets the phone step last. Callers that need the failed step or a message assign it after
    // this call.
    step.value = AuthStep.PHONE
}

fun verifyCode(
    scope: CoroutineScope,
    code: MutableState<String>,
    isLoading: MutableState<Boolean>,
    codeError: MutableState<String?>,
    viewModel: OnboardingViewModel,
    codeSessionId: MutableState<String?>,
) {
    // Runs on every edit once the code has four or more characters. Edits made while a check is
    // loading start no second request.
    if (code.value.length >= 4 && !isLoading.value) {
        codeError.value = null
        isLoading.value = true
        scope.launch {
            // On success the user goes to the view model. On failure the error message shows under
            // the code field.
            runCatching { viewModel.api.verifySmsCode(codeSessionId.value, code.value) }
                .onSuccess { user -> viewModel.onUserUpdated(user) }
                .onFailure { error -> codeError.value = error.message }
            // Cleared after either outcome, so the next edit can check again.
            isLoading.value = false
        }
    }
}

/**
 * Shows a spinner with a caption telling the user that an SMS code will follow if no notification
 * arrives.
 */
@Composable
fun SmsWaitHint(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = KitColors.accent,
            strokeWidth = 3.dp,
        )
        Text(
            text = "Если уведомления нет пару минут — пришлём код по SMS",
            color = KitColors.textSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.CaptionStyle,
        )
    }
}

/**
 * Logs in with the operator token. On failure it moves to the failed step with a message.
 */
suspend fun loginWithMobileId(
    viewModel: OnboardingViewModel,
    job: MutableState<Job?>,
    session: MutableState<MobileIdStart?>,
    channel: MutableState<CodeChannel>,
    pending: MutableState<Boolean>,
    code: MutableState<String>,
    errorMessage: MutableState<String?>,
    codeError: MutableState<String?>,
    step: MutableState<AuthStep>,
    token: String,
) {
    // runCatching also catches cancellation, which is why cancellation is rethrown below instead
    // of being shown as an error.
    val result = runCatching { viewModel.api.loginWithMobileId(token) }
    result.onSuccess { user -> viewModel.onUserUpdated(user) }
    result.exceptionOrNull()?.let { error ->
        if (error is CancellationException) throw error
        val message = error.message ?: "Не удалось войти"
        // resetFields may cancel the current job itself, but cancellation is cooperative, so the
        // non-suspending assignments that follow still run. The message and failed step are set
        // after the reset, which would otherwise clear them.
        resetFields(job, session, channel, pending, code, errorMessage, codeError, step)
        errorMessage.value = message
        step.value = AuthStep.FAILED
    }
}

/**
 * Starts an operator confirmation for a valid number unless a send is already loading.
 */
fun autoSendCode(
    viewModel: OnboardingViewModel,
    scope: CoroutineScope,
    phone: MutableState<String>,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    session: MutableState<MobileIdStart?>,
    channel: MutableState<CodeChannel>,
    codeSessionId: MutableState<String?>,
    pending: MutableState<Boolean>,
    code: MutableState<String>,
    job: MutableState<Job?>,
    codeError: MutableState<String?>,
    step: MutableState<AuthStep>,
    resendSeconds: MutableIntState,
    sendCount: MutableIntState,
) {
    val currentPhone = phone.value
    if (currentPhone.length == 10 && currentPhone.startsWith("9") && !isLoading.value) {
        errorMessage.value = null
        isLoading.value = true
        scope.launch {
            // On success the session is stored, the code step shows and the wait begins. On
            // failure only the error message is set.
            runCatching { viewModel.api.startMobileId(toFullPhone(phone)) }
                .onSuccess { start ->
                    session.value = start
                    channel.value = CodeChannel.OPERATOR
                    step.value = AuthStep.CODE
                    launchMobileIdWait(
                        scope, job, viewModel, session, phone, channel, codeSessionId, pending, code,
                        codeError, step, errorMessage, resendSeconds, sendCount, start,
                    )
                }
                .onFailure { error -> errorMessage.value = error.message }
            // Cleared after either outcome, so the send button can work again.
            isLoading.value = false
        }
    }
}

/**
 * Starts the wait for the operator token and falls back to an SMS code when no token comes back.
 */
fun launchMobileIdWait(
    scope: CoroutineScope,
    job: MutableState<Job?>,
    viewModel: OnboardingViewModel,
    session: MutableState<MobileIdStart?>,
    phone: MutableState<String>,
    channel: MutableState<CodeChannel>,
    codeSessionId: MutableState<String?>,
    pending: MutableState<Boolean>,
    code: MutableState<String>,
    codeError: MutableState<String?>,
    step: MutableState<AuthStep>,
    errorMessage: MutableState<String?>,
    resendSeconds: MutableIntState,
    sendCount: MutableIntState,
    start: MobileIdStart,
) {
    // Cancels any earlier wait so that only one runs at a time.
    job.value?.cancel()
    job.value = scope.launch {
        // A null token means no operator confirmation, so the flow switches to SMS inside this
        // same job.
        val token = viewModel.api.awaitMobileIdToken(start)
        if (token != null) {
            loginWithMobileId(viewModel, job, session, channel, pending, code, errorMessage, codeError, step, token)
        } else {
            requestSmsCode(
                job, session, viewModel, phone, channel, codeSessionId, pending, code,
                codeError, resendSeconds, sendCount, step, errorMessage,
            )
        }
    }
}

/**
 * Requests an SMS code and moves to the code step. On failure it picks where the error shows from
 * the error kind and the current step.
 */
suspend fun requestSmsCode(
    job: MutableState<Job?>,
    session: MutableState<MobileIdStart?>,
    viewModel: OnboardingViewModel,
    phone: MutableState<String>,
    channel: MutableState<CodeChannel>,
    codeSessionId: MutableState<String?>,
    pending: MutableState<Boolean>,
    code: MutableState<String>,
    codeError: MutableState<String?>,
    resendSeconds: MutableIntState,
    sendCount: MutableIntState,
    step: MutableState<AuthStep>,
    errorMessage: MutableState<String?>,
) {
    // The running job is only cancelled when this request does not run inside it.
    val previousJob = job.value
    // The job is cleared unless this request runs inside it, so that a back press can still
    // cancel a fallback request made from the wait job.
    if (previousJob != coroutineContext[Job]) {
        job.value = null
    }
    if (previousJob != coroutineContext[Job] && previousJob != null) {
        previousJob.cancel()
    }
    // Cleared so that recreation does not resume an operator wait.
    session.value = null

    // Runs for a fallback from the wait job and for a manual resend.
    val result = runCatching { viewModel.api.requestSmsCode(toFullPhone(phone)) }
    result.onSuccess { smsSession ->
        channel.value = CodeChannel.SMS
        codeSessionId.value = smsSession.sessionId
        // Copies the reused flag of the returned SMS session.
        pending.value = smsSession.reused
        code.value = ""
        codeError.value = null
        val seconds = smsSession.resendAfterSeconds
        // Negative values are clamped, so -5 becomes 0 while 60 stays 60.
        resendSeconds.intValue = if (seconds < 0) 0 else seconds
        // Changes the effect key so the countdown restarts from the new value.
        sendCount.intValue = sendCount.intValue + 1
        step.value = AuthStep.CODE
    }
    result.exceptionOrNull()?.let { error ->
        if (error is CancellationException) throw error
        val message = error.message ?: "Не удалось отправить код"
        // A validation error on the code step keeps the user there with the message under the code
        // field. A non-validation error whose message contains neither listed phrase resets the
        // flow to the failed step. Any other error resets to the phone step and shows the message
        // as a code error.
        if (isValidationError(error) && step.value == AuthStep.CODE) {
            codeError.value = message
        } else if (!isValidationError(error) && !message.contains("российск") && !message.contains("за сутки")) {
            resetFields(job, session, channel, pending, code, errorMessage, codeError, step)
            errorMessage.value = message
            step.value = AuthStep.FAILED
        } else {
            resetFields(job, session, channel, pending, code, errorMessage, codeError, step)
            // A blank message leaves no code error shown.
            codeError.value = if (message.isBlank()) null else message
        }
    }
}
