/*
 * Wraps fetchAndUpdate, with leaveLoading set to true, between turning isRefreshing on and off,
 * for pull-to-refresh.
 */
package app.account

import kotlinx.coroutines.flow.update

internal suspend fun refreshLoadingJob(viewModel: FeedViewModel) {
    viewModel.state.update { s -> s.copy(isRefreshing = true) }
    viewModel.fetchAndUpdate(
        leaveLoading = true,
    )
    viewModel.state.update { s -> s.copy(isRefreshing = false) }
}
