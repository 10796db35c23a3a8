package app.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.common.CommonHelpers
import app.driver.model.Period
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location.LocationSettings

class ShortageViewModel(
    val repository: ApiService,
    val settings: LocationSettings,
) : ViewModel() {

    /**
     * Kept mutable so action classes such as ShortageRefreshAction can update it; uiStateFlow
     * exposes the same state read-only.
     */
    val uiState: MutableStateFlow<ShiftUiState> = MutableStateFlow(ShiftUiState())
    val uiStateFlow: StateFlow<ShiftUiState> = uiState.asStateFlow()
    var pollingJob: Job? = null
    var lastResumeLabelKey: Any? = null
    /** The one location fix (lat, lon) that status polls send; null until a fix is taken. */
    var fetchLocation: Pair<Double, Double>? = null

    init {
        // Loading begins as soon as the view model is created.
        startLoading()
    }

    override fun onCleared() {
        pollingJob?.cancel()
        pollingJob = null
    }

    internal suspend fun fetchAndPublish() {
        val result = kotlin.runCatching {
            // coroutineScope lets failures from any child coroutines the call starts surface here,
            // where runCatching catches them.
            coroutineScope { repository.loadShiftData() }
        }
        // A success clears any earlier error and the stale mark.
        result.onSuccess { data ->
            uiState.update { state ->
                state.copy(data = data, errorMessage = null, refreshFailed = false)
            }
        }
        // refreshFailed becomes true only when earlier data exists; on a first-load failure
        // it stays false.
        result.onFailure { error ->
            // Keep showing previously loaded data, marked as stale
            uiState.update { state ->
                state.copy(errorMessage = with(CommonHelpers) { error.toUserMessage() }, refreshFailed = state.data != null)
            }
        }
    }

    fun startLoading() {
        // No new load is launched while one is flagged as in progress.
        if (uiState.value.isRefreshing) return
        uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            try {
                fetchAndPublish()
                loadDashboard()
                updateState()
            } finally {
                uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /** [startLoading] under the name the retry reference calls it by. */
    fun retry() = startLoading()

    /** One location fix, then a status fetch with it. */
    suspend fun requestOfflineSpeedOnce() = coroutineScope { with(LocationPermissionAction(this@ShortageViewModel)) { run() } }

    /** The 10 s status poll; ends with the caller's job. */
    suspend fun pollOfflineSpeed() = coroutineScope { with(PollRewardsAction(this@ShortageViewModel)) { run() } }

    /** Hour map, week summary, savings and rank; a failed part keeps its previous value. */
    suspend fun loadDashboard() = coroutineScope {
        val hours = async { runCatching { repository.getHours() }.getOrNull() }
        val week = async { runCatching { repository.fetchAnalyticsSummary(Period.WEEK) }.getOrNull() }
        val savings = async { runCatching { repository.fetchSavings() }.getOrNull() }
        val insights = async { runCatching { repository.getInsights(Period.WEEK) }.getOrNull() }
        uiState.update { state ->
            state.copy(
                hours = hours.await() ?: state.hours,
                weekSummary = week.await() ?: state.weekSummary,
                savings = savings.await() ?: state.savings,
                rank = insights.await()?.netPerHour ?: state.rank,
            )
        }
    }

    companion object
}
