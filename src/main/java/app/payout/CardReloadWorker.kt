package app.payout

import app.common.toUserMessage
import kotlinx.coroutines.flow.update

/**
 * Reloads a payout from the backend and stores it in [PayoutUiState.payout], then restarts
 * polling. A failure is shown as the payout error instead.
 */
class CardReloadWorker(private val owner: PayoutViewModel, private val cardId: Long) {
    /**
     * Polling restarts only after a successful reload. On failure the previous payout stays and
     * polling is left untouched.
     */
    suspend operator fun invoke() {
        runCatching { owner.api.getPayout(cardId) }
            .onSuccess { payout ->
                owner._state.update { it.copy(payout = payout) }
                owner.restartPolling()
            }
            .onFailure { err ->
                owner._state.update { it.copy(statusError = err.toUserMessage()) }
            }
    }
}
