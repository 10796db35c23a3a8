/*
 * Keeps the rental rules editor state in one MutableStateFlow, exposed read-only as uiStateFlow,
 * and fills it from the API by casting the data source to ApiService on each call. loadDocument
 * passes fetched rules to applyResult, which decides whether the flow has finished, and
 * handleError turns server error codes into state changes. Actions started through launch are
 * dropped while the state is busy.
 */
package app.consent2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.ApiService2
import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.RentalRulesStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentViewModel(val dataSource: ApiService2) : ViewModel() {
    val uiState = MutableStateFlow(EditorState())
    val uiStateFlow: StateFlow<EditorState> = uiState.asStateFlow()

    /**
     * Reuses the cached edition only when its version equals the requested index. Otherwise it
     * fetches and caches the edition, so repeated calls for one version reach the API once. Fetch
     * errors propagate.
     */
    suspend fun loadPage(index: Int): String {
        val current = uiState.value.edition?.takeIf { it.version == index }
        if (current != null) return current.sha256
        val page = (dataSource as ApiService).getRentalRules(index)
        uiState.update { state ->
            state.copy(edition = page)
        }
        return page.sha256
    }

    suspend fun loadDocument() {
        val result = runCatching { (dataSource as ApiService).getRentalRules() }
       // A success goes to applyResult with no snackbar. A failure only sets errorMessage and
       // keeps the earlier rules.
       result.getOrNull()?.let { applyResult(it, null) }
        result.exceptionOrNull()?.let { error ->
            uiState.update { state -> state.copy(errorMessage = error.toUserMessage()) }
        }
    }

    suspend fun handleError(error: Throwable) {
        when (error.errorCode()) {
            "wrong_status" -> {
                // The refetch may fail silently; the state is marked finished and not submitting
                // either way.
                runCatching { (dataSource as ApiService).getRentalRules() }
                    .onSuccess { status -> uiState.update { state -> state.copy(rules = status) } }
                uiState.update { state ->
                    state.copy(submitting = false, finished = true)
                }
            }
            "documents_changed" -> {
                // With no pending rule nothing is reloaded and edition becomes null; current is
                // replaced only when one was already shown.
                val newVersion = uiState.value.pendingRule?.version
                // A failed reload leaves the edition empty; the error is shown either way.
                val edition = newVersion?.let { runCatching { (dataSource as ApiService).getRentalRules(it) }.getOrNull() }
               uiState.update { state ->
                   state.copy(
                       edition = edition,
                       current = if (state.current != null) edition else null,
                       submitting = false,
                       errorMessage = error.toUserMessage()
                   )
               }
            }
            else -> {
                uiState.update { state ->
                    state.copy(errorMessage = error.toUserMessage())
                }
                return
            }
        }
    }

    fun reset() {
        uiState.value = EditorState()
        viewModelScope.launch { loadDocument() }
    }

    fun retryLoad() {
        val version = uiState.value.rules?.current?.version ?: return
        launch { loadPage(version) }
    }

    // Runs the action in the view model scope unless the state is busy.
    fun launch(block: suspend () -> Unit) {
        if (uiState.value.isBusy) return
        viewModelScope.launch { block() }
    }

    fun applyResult(result: RentalRulesStatus, snackbar: String?) {
        // More steps remain only for a pending or declined status that has a pending document; for
        // example, status "pending" with pending set gives finished false.
        val hasNext = (result.status == "pending" || result.isDeclined()) && result.pending != null
        val declineMessage = result.message.takeIf { result.isDeclined() && !it.isNullOrBlank() }
        uiState.update { state ->
            state.copy(
                rules = result,
                submitting = false,
                snackbar = snackbar ?: declineMessage ?: state.snackbar.takeIf { result.isDeclined() },
                finished = !hasNext
            )
        }
    }
}
