/*
 * Changes the cash shift setting through the repository and records the outcome in the view
 * model's UI state. Busy is raised first, then the returned cash is stored, or a fixed retryable
 * error message is set.
 */
package app.shift

import kotlinx.coroutines.flow.update

class ShortageRefreshAction(
    private val viewModel: ShortageViewModel,
    private val forceRefresh: Boolean,
) {

    suspend operator fun invoke() {
        viewModel.uiState.update { state -> state.copy(cashBusy = true, cashError = null) }
        val result = kotlin.runCatching {
            viewModel.repository.setCashShift(forceRefresh)
        }
        result.onSuccess { cash ->
            viewModel.uiState.update { state ->
                state.copy(shift = state.shift?.copy(cash = cash))
            }
        }
        result.onFailure {
            viewModel.uiState.update { state ->
                state.copy(cashError = "Не получилось изменить в Яндекс Про — можно повторить.")
            }
        }
        // Runs after both outcomes, so busy always clears.
        viewModel.uiState.update { state -> state.copy(cashBusy = false) }
    }
}
