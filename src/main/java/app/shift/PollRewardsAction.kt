package app.shift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Slow periodic poller: re-fetches the snapshot every 10 seconds while the
 * enclosing scope is active. Cancelled together with that scope.
 */
internal class PollRewardsAction(private val viewModel: ShortageViewModel) {

    internal suspend fun CoroutineScope.run() {
        while (isActive) {
            // Re-read on every pass so a later location fix is used.
            val loc = viewModel.fetchLocation
            val shift = runCatching {
                viewModel.repository.fetchShiftState(loc?.first, loc?.second)
            }.getOrNull()

            // A failed fetch keeps the previous snapshot and the loop carries on.
            if (shift != null) {
                viewModel.uiState.update {
                    it.copy(shift = shift)
                }
            }

            // Cancellation also ends this wait.
            delay(10_000)
        }
    }
}
