package app.shift

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the rewards refresh: shows the loading state, asks the repository to
 * refresh, fetches the new snapshot, starts the status listeners, then
 * publishes the fresh snapshot and clears the loading state.
 */
internal class RefreshRewardsAction(private val viewModel: ShortageViewModel) {

    suspend operator fun invoke() = coroutineScope {
        viewModel.uiState.update {
            it.copy(isRefreshing = true)
        }

        viewModel.repository.refreshBalance()

        // Started before reloadState so the fetch runs alongside it.
        val fetched = async { FetchRewardsAction(viewModel)() }
        viewModel.refreshShift()
        viewModel.uiState.update {
            it.copy(isRefreshing = true)
        }

        // Launched in viewModelScope, not this coroutineScope, so invoke does not wait for them
        // and they outlive it.
        viewModel.viewModelScope.launch { viewModel.requestOfflineSpeedOnce() }
        viewModel.viewModelScope.launch { viewModel.pollOfflineSpeed() }

        fetched.await()?.let { snapshot ->
            viewModel.uiState.update {
                it.copy(shift = snapshot)
            }
        }
        // Cleared whether or not a snapshot arrived.
        viewModel.uiState.update {
            it.copy(isRefreshing = false)
        }
    }
}
