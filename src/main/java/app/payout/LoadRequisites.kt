/*
 * Loads the SBP bank list into the shared state, raising a loading flag before the request. On
 * success the list replaces the stored banks. On failure the loading flag is cleared and a user
 * message is kept, while the old list stays.
 */
package app.payout

import app.common.toUserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

class LoadRequisites(private val repository: CardViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    repository.state.updateAndGet {
        it.copy(isBanksLoading = true, banksError = null)
    }
    runCatching { repository.api.getSbpBanks() }
        .onSuccess { banks ->
            repository.state.updateAndGet {
                it.copy(isBanksLoading = false, banks = banks)
            }
        }.onFailure { error ->
            repository.state.updateAndGet {
                it.copy(isBanksLoading = false, banksError = error.toUserMessage())
            }
        }
}
}
