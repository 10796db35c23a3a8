package app.legal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The legal documents list state: the load error, null when the documents loaded. */
data class LegalState(val error: String? = null)

/** Loads the legal document editions; [load] runs again on retry. */
class LegalViewModel(private val api: ApiService) : ViewModel() {
    private val mutableState = MutableStateFlow(LegalState())
    val state: StateFlow<LegalState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            mutableState.value = LegalState(runCatching { api.getLegalEditions() }.exceptionOrNull()?.let { it.message ?: it.toString() })
        }
    }
}
