package app.payout

import app.common.toUserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun loadRequisites(scope: CoroutineScope, repository: CardViewModel2) {
    // Clears the previous error when loading starts.
    repository.state.updateAndGet {
        it.copy(loadingBanks = true, error = null)
    }
    runCatching { repository.api.getSbpBanks() }
        .onSuccess { banks ->
            repository.state.updateAndGet {
                // The banks list is replaced as a whole.
                it.copy(loadingBanks = false, banks = banks)
            }
        }.onFailure { error ->
            repository.state.updateAndGet {
                // A failure keeps whatever banks list was already loaded.
                it.copy(loadingBanks = false, error = error.toUserMessage())
            }
        }
}
