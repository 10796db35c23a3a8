/*
 * Fetches the rental rules for a page index and stores the result as both edition and current in
 * the view model state.
 */
package app.consent2

import app.api.ApiService
import kotlinx.coroutines.flow.update

internal suspend fun LoadPageJob(viewModel: DocumentViewModel, pageIndex: Int) {
    val result = (viewModel.dataSource as ApiService).getRentalRules(pageIndex)
    viewModel.uiState.update { state ->
        state.copy(
            edition = result,
            current = result
        )
    }
}
