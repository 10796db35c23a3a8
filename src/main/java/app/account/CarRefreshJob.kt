/*
 * Starts a load: unless external, sets isLoading and clears error, then calls fetchAndUpdate with
 * leaveLoading equal to external.
 */
package app.account

import kotlinx.coroutines.flow.update

internal suspend fun carRefreshJob(viewModel: FeedViewModel, external: Boolean) {
    if (!external) {
        viewModel.state.update { s -> s.copy(isLoading = true, error = null) }
    }
    viewModel.fetchAndUpdate(leaveLoading = external)
    return Unit
}
