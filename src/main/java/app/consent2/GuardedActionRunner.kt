/*
 * Runs an action inside loading and message state: it sets loading and clears the message first,
 * records the message of any failure, then clears loading.
 */
package app.consent2

import app.api.ApiError
import app.common.isNotFound
import kotlinx.coroutines.flow.update

class GuardedActionRunner(
    private val session: ConsentSession,
    private val action: suspend () -> Unit,
    private val fallbackMessage: String?,
) {
    suspend operator fun invoke() {
        session.state.update { it.copy(isLoading = true, message = null) }
        val failure = runCatching { action() }.exceptionOrNull()
        if (failure != null) {
            // Not-found API errors show fallbackMessage, which may be null; other failures show
            // their own message.
            val message = if (failure is ApiError && failure.isNotFound) fallbackMessage else failure.message
            session.state.update { it.copy(message = message) }
        }
        // runCatching captures the action's failures, so this reset is reached whether or not the
        // action threw.
        session.state.update { it.copy(isLoading = false) }
    }
}
