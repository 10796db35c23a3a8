/*
 * Asks the repository for a shift snapshot at the view model's stored coordinates, passing nulls
 * while no fix is stored.
 */
package app.shift

import app.driver.model.ShiftState

/** Fetches the current rewards/status snapshot, swallowing failures. */
internal class FetchRewardsAction(private val viewModel: ShortageViewModel) {

    suspend operator fun invoke(): ShiftState? =
        runCatching {
            val loc = viewModel.fetchLocation
            viewModel.repository.fetchShiftState(loc?.first, loc?.second)
        }.getOrNull()
}
