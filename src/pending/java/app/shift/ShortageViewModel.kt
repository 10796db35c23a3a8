package app.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.common.CommonHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import push.PushSettings

class ShortageViewModel(
    val repository: ApiService,
    val settings: PushSettings,
) : ViewModel() {

    /**
     * Kept mutable so action classes such as ShortageRefreshAction can update it; uiStateFlow
     * exposes the same state read-only.
     */
    val uiState: MutableStateFlow<ShiftUiState> = MutableStateFlow(ShiftUiState())
    val uiStateFlow: StateFlow<ShiftUiState> = uiState.asStateFlow()
    var pollingJob: Job? = null
    var lastResumeLabelKey: Any? = null

    init {
        // Loading begins as soon as the view model is created.
        startLoading()
    }

    override fun onCleared() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private suspend fun fetchAndPublish() {
        val result = kotlin.runCatching {
            // coroutineScope lets failures from any child coroutines the call starts surface here,
            // where runCatching catches them.
            coroutineScope { repository.getConsentUiState() }
        }
        // A success clears any earlier error and the stale mark.
        result.onSuccess { onboarding ->
            uiState.update { state ->
                state.copy(onboarding = onboarding, error = null, isStale = false)
            }
        }
        // isStale becomes true only when earlier onboarding data exists; on a first-load failure
        // it stays false.
        result.onFailure { error ->
            // Keep showing previously loaded data, marked as stale
            uiState.update { state ->
                state.copy(error = CommonHelpers.stripNullChars(error), isStale = state.onboarding != null)
            }
        }
    }

    fun startLoading() {
        // No new load is launched while one is flagged as in progress.
        if (uiState.value.loading) return
        viewModelScope.launch {
            fetchAndPublish()
        }
    }

    companion object
}
