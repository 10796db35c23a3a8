package app.booking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Looks up a typed query through [config]'s lookup; [lastQuery] is the one last sent. */
class LookupController(val scope: CoroutineScope, val config: LookupConfig?) {
    val state = MutableStateFlow(LookupState())
    var lastQuery: String? = null

    suspend fun lookup(onLookup: suspend (String) -> Unit, query: String) {
        runCatching { onLookup(query) }
            .onFailure { error -> state.update { it.copy(failed = true, error = error.message) } }
    }
}

class LookupConfig(val onLookup: (suspend (String) -> Unit)?)

data class LookupState(val query: String = "", val failed: Boolean = false, val error: String? = null) {
    fun isValid(): Boolean = query.isNotBlank()
}
