package app.consent2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The legal documents screen: editions, archive, PEP/PDN/rules status, PDF and evidence exports. */
class ConsentSession(val api: ApiService2) : ViewModel() {
    val state = MutableStateFlow(LegalDocumentsUiState())

    init {
        viewModelScope.launch { SessionDataLoader(this@ConsentSession)() }
    }

    /** Runs [block] with the loading flag; a not-found failure shows [message]. */
    fun launch(message: String?, block: suspend () -> Unit) {
        viewModelScope.launch { GuardedActionRunner(this@ConsentSession, block, message)() }
    }
}
