package app.auth

import androidx.compose.runtime.MutableState
import app.payout.ui.OnboardingViewModel
import kotlinx.coroutines.CancellationException

/**
 * Checks the SMS code; on success the user is updated, on failure the error text is shown.
 */
internal suspend fun verifyCodeAction2(
    viewModel: OnboardingViewModel,
    state: AuthFlowState,
    token: String,
    codeState: MutableState<String>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    // Any exception from the request, including a wrong code, ends up as error text rather than
    // propagating; a cancellation is rethrown.
    runCatching {
        viewModel.api.verifyDriver(state.email.trim(), codeState.value.trim(), token)
    }
        .onSuccess { viewModel.onUserUpdated(it) }
        .onFailure { if (it is CancellationException) throw it }
        .onFailure { errorState.value = it.message ?: "Код не подошёл" }
    // Reached after either outcome, so the loading flag is cleared whether or not the code
    // matched.
    loadingState.value = false
}
