package app.operations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The money operations list state: the load error, null when the operations loaded. */
data class CardUiState(val error: String? = null)

/** Loads the balance operations; [load] runs again on retry. */
class OperationsViewModel(private val api: ApiService) : ViewModel() {
    private val mutableState = MutableStateFlow(CardUiState())
    val state: StateFlow<CardUiState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            mutableState.value = CardUiState(runCatching { api.getOperations() }.exceptionOrNull()?.let { it.message ?: it.toString() })
        }
    }
}
