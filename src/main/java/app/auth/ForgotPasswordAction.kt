package app.auth

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.EmailRequest
import app.payout.ui.OnboardingViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Posts the email from [authFlow] to `auth/driver/forgot-password`.
 *
 * On success sets [isSuccess]; on failure records the error message (or a
 * generic fallback) in [errorMessage]. Always clears [isLoading] when finished.
 */
class ForgotPasswordAction(
    /** Gives access to the API client. */
    private val viewModel: OnboardingViewModel,
    /** Source of the email, sent trimmed. */
    private val authFlow: AuthFlowState,
    /** Set to true once the request succeeds. */
    private val isSuccess: MutableState<Boolean>,
    /** Receives the error message, or a generic fallback on failure. */
    private val errorMessage: MutableState<String?>,
    /** Cleared when the request finishes, whether it succeeded or failed. */
    private val isLoading: MutableState<Boolean>,
) {

    /** Runs the request, updates state based on the outcome, and clears loading. */
    suspend operator fun invoke() {
        // Any exception, including a failed cast of the API client, is caught here and ends up in
        // errorMessage.
        val result = runCatching {
            (viewModel.api as ApiService).apply {
                sendRequest(method = "POST", path = "auth/driver/forgot-password", body = client.json.encodeToString(EmailRequest.serializer(), EmailRequest(email = authFlow.email.trim())))
            }
            // The response is discarded, so success depends only on the call not throwing.
            Unit
        }
        result.onSuccess { isSuccess.value = true }
        result.onFailure { if (it !is CancellationException) errorMessage.value = it.message ?: "Не удалось отправить ссылку" }
        // This runs after either outcome, so loading is always cleared.
        isLoading.value = false
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    }
}
