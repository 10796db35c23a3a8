/*
 * Cancels the given payout through the API and updates the shared state. A cancelling flag guards
 * the request and clears any earlier status error. On success the returned payout replaces the
 * current one and its entry in the history, and then availability is refreshed.
 */
package app.payout

import app.common.toUserMessage
import app.driver.model.Payout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

class UpdateRequisiteLimit(
    private val repository: CardViewModel2,
    private val requisite: Payout,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    repository.state.updateAndGet {
        it.copy(
            isCancelling = true,
            statusError = null,
        )
    }
    runCatching { repository.api.cancelPayout(requisite.id) }
        .onSuccess { payout ->
            repository.state.updateAndGet {
                // A history entry is replaced only when its id matches, and other entries are kept
                // as they are.
                it.copy(
                    isCancelling = false,
                    payout = payout,
                    history = it.history.map { item ->
                        if (item.id == payout.id) payout else item
                    },
                )
            }
            repository.refreshAvailability()
        }.onFailure { error ->
            repository.state.updateAndGet {
                it.copy(
                    isCancelling = false,
                    statusError = error.toUserMessage(),
                )
            }
            // After a failed cancel the payout is fetched again so the state matches the server.
            repository.refreshPayout(requisite.id)
        }
}
}
