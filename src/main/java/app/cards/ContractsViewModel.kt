package app.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The contracts list state: the load error, null when the contracts loaded. */
data class CardState(val error: String? = null)

/** Loads the driver's rental contracts; [load] runs again on retry. */
class ContractsViewModel(private val api: ApiService) : ViewModel() {
    private val mutableState = MutableStateFlow(CardState())
    val state: StateFlow<CardState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            mutableState.value = CardState(runCatching { api.fetchContracts() }.exceptionOrNull()?.let { it.message ?: it.toString() })
        }
    }
}
