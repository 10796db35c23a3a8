package app.payout

import app.common.toUserMessage
import app.driver.model.Payout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun updateRequisiteLimit(
    scope: CoroutineScope,
    repository: CardViewModel2,
    requisite: Payout,
) {
    // Clears the previous payout error before the request.
    repository.state.updateAndGet {
        it.copy(
            creating = true,
            payoutError = null,
        )
    }
    runCatching { repository.api.cancelPayout(requisite.id) }
        .onSuccess { payout ->
            repository.state.updateAndGet {
                it.copy(
                    creating = false,
                    lastPayout = payout,
                    history = it.history.map { item ->
                        if (item.id == payout.id) payout else item
                    },
                )
            }
            repository.refreshAvailability()
        }.onFailure { error ->
            repository.state.updateAndGet {
                it.copy(
                    creating = false,
                    payoutError = error.toUserMessage(),
                )
            }
            // On failure the payout is fetched again by id, so the state matches the server.
            repository.refreshPayout(requisite.id)
        }
}
