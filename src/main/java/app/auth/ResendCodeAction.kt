/*
 * Asks the server to resend the SMS code to the trimmed email and records the outcome in Compose
 * state holders: a confirmation message plus a fresh countdown on success, or error text on
 * failure. CardConsentLegacy wraps the same call as a suspend function of a coroutine scope, so it
 * can be launched directly.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.api.EmailRequest
import app.payout.ui.OnboardingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the SMS code again and restarts the 60 second countdown.
 */
internal suspend fun resendCodeAction(
    viewModel: OnboardingViewModel,
    state: AuthFlowState,
    messageState: MutableState<String?>,
    countdownState: MutableState<Int>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    runCatching {
        val email = state.email.trim()
        viewModel.api.sendRequest("POST", "auth/driver/resend", viewModel.api.json.encodeToString(EmailRequest.serializer(), EmailRequest(email)))
    }.onSuccess {
        messageState.value = "Код отправлен ещё раз на ${state.email.trim()}"
        // The countdown is reset only on success; a failure leaves its current value.
        countdownState.value = 60
    }.onFailure {
        // Cancellation is rethrown so it never appears as error text; the loading flag below is
        // then not cleared.
        if (it is CancellationException) throw it
        errorState.value = it.message ?: "Не удалось отправить код"
    }
    // Runs after both success and ordinary failure.
    loadingState.value = false
}

/** The resend job [OnboardingStepAction] kind 0 launches: [resendCodeAction] over the screen's holders. */
class CardConsentLegacy(
    private val viewModel: OnboardingViewModel,
    private val state: AuthFlowState,
    private val messageState: MutableState<String?>,
    private val countdownState: MutableState<Int>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        resendCodeAction(viewModel, state, messageState, countdownState, errorState, loadingState)
}
