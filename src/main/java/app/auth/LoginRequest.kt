/*
 * Performs one driver login through the view model's api and reports the result into Compose state
 * shared with LoginContent. On success it updates the user, on failure it sets an error message,
 * and afterwards it clears the loading flag.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.driver.model.DriverUser
import app.payout.ui.OnboardingViewModel
import kotlinx.coroutines.CancellationException

class LoginRequest(
    private val displayName: OnboardingViewModel,
    private val sample: AuthFlowState,
    private val insurer: MutableState<String>,
    private val issuedDate: MutableState<String?>,
    private val releasedTo: MutableState<Boolean>,
) {
    suspend fun run() {
        // runCatching also catches CancellationException, so it is rethrown below to keep
        // coroutine cancellation working. On cancel, the loading flag is left unchanged.
        val result = kotlin.runCatching {
            displayName.api.loginDriver(sample.email.trim(), insurer.value)
        }.onSuccess { user: DriverUser ->
            displayName.onUserUpdated(user)
        }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        result.exceptionOrNull()?.let { e: Throwable ->
            issuedDate.value = e.message ?: "Не удалось войти"
        }
        releasedTo.value = false
    }
}
