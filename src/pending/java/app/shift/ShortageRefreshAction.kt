package app.shift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ShortageRefreshAction(
    private val viewModel: ShortageViewModel,
    private val forceRefresh: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A new attempt clears any earlier failure message.
        viewModel.uiState.update { state -> state.copy(refreshing = true, actionError = null) }
        val result = kotlin.runCatching {
            viewModel.repository.setCashShift(forceRefresh)
        }
        // When no cash data is loaded yet, the result is dropped because the copy goes through a
        // null-safe call.
        result.onSuccess { cash ->
            viewModel.uiState.update { state ->
                state.copy(cash = state.cash?.copy(cash = cash))
            }
        }
        result.onFailure {
            viewModel.uiState.update { state ->
                state.copy(actionError = "Не получилось изменить в Яндекс Про — можно повторить.")
            }
        }
        // Runs after either outcome, since runCatching keeps a failure from skipping this reset.
        viewModel.uiState.update { state -> state.copy(refreshing = false) }
    }
}
