package app.shift

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Обновление экрана: заново загружает данные, затем запускает [loadDashboard] и [updateState].
 * На время [fetchAndPublish] поднимает [ShiftUiState.isRefreshing].
 */
suspend fun ShortageViewModel.refreshShift() {
    uiState.update { it.copy(isRefreshing = true) }
    fetchAndPublish()
    // These launches aren't awaited, so isRefreshing drops once fetchAndPublish returns, not when
    // they finish.
    viewModelScope.launch { loadDashboard() }
    viewModelScope.launch { updateState() }
    uiState.update { it.copy(isRefreshing = false) }
}
