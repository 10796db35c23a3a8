package app.insights

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.common.toUserMessage
import app.driver.model.AnalyticsSummary
import app.driver.model.DriverExpenses
import app.driver.model.DriverHourMap
import app.driver.model.DriverInsights
import app.driver.model.DriverSavings
import app.driver.model.Period
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Analytics of the chosen period: the summary, insights, hour map, expenses and savings. */
data class InsightsUiState(
    val period: Period = Period.WEEK,
    val summary: AnalyticsSummary? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val insights: DriverInsights? = null,
    val hourMap: DriverHourMap? = null,
    val expenses: DriverExpenses? = null,
    val savings: DriverSavings? = null,
)

class InsightsViewModel(private val api: ApiService) : ViewModel() {

    private val mutableState = MutableStateFlow(InsightsUiState())
    val state: StateFlow<InsightsUiState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun selectPeriod(period: Period) {
        if (period == state.value.period) return
        mutableState.update { it.copy(period = period) }
        load()
    }

    /** Loads every block of the period at once; a block that fails keeps its old value, the summary's failure is the error. */
    fun load() {
        val period = state.value.period
        mutableState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val summary = async { runCatching { api.fetchAnalyticsSummary(period) } }
            val insights = async { runCatching { api.getInsights(period) }.getOrNull() }
            val hours = async { runCatching { api.getHours() }.getOrNull() }
            val expenses = async { runCatching { api.getExpenses(period) }.getOrNull() }
            val savings = async { runCatching { api.fetchSavings() }.getOrNull() }
            val result = summary.await()
            val next = InsightsUiState(period, result.getOrNull(), false, result.exceptionOrNull()?.toUserMessage(),
                insights.await(), hours.await(), expenses.await(), savings.await())
            // A period chosen meanwhile has started its own load; this one is dropped.
            mutableState.update { current ->
                if (current.period != period) current else next.copy(
                    summary = next.summary ?: current.summary, insights = next.insights ?: current.insights,
                    hourMap = next.hourMap ?: current.hourMap, expenses = next.expenses ?: current.expenses,
                    savings = next.savings ?: current.savings,
                )
            }
        }
    }
}
