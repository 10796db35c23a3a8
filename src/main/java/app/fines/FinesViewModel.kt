/*
 * Holds the fines screen state in one state flow and changes it through copy-based updates from
 * coroutines in the view model scope. Construction starts the first fines load, and refresh
 * repeats it while toggling the refreshing flag. payFine sends the repository call for a single
 * fine, patches that fine in the list, runs the callback and then reloads. openDocument downloads
 * a fine's file, turns it into a URI off the main thread and opens it in an external viewer,
 * reporting failures through the error field.
 */
package app.fines

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.common.toUserMessage
import app.driver.model.DisputeState
import app.driver.model.FineStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinesViewModel(private val repository: ApiService) : ViewModel() {

    internal val mutableState = MutableStateFlow(
        FinesUiState(
            items = emptyList(),
            loading = true,
            refreshing = false,
            error = null,
            selectedFineId = null,
            actionError = null,
        )
    )

    val state: StateFlow<FinesUiState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true, error = null) }
            load()
        }
    }

    private suspend fun load() {
        runCatching { repository.getFines() }
            .onSuccess { list ->
                mutableState.update { it.copy(items = list, loading = false, error = null) }
            }
            .onFailure { error ->
                mutableState.update {
                    // On failure the previous items stay in place; only loading is cleared and the
                    // error message is set.
                    it.copy(loading = false, error = error.toUserMessage())
                }
            }
    }

    fun refresh() {
        // A refresh that is already running makes this call return at once, so the refresh at the
        // end of payFine is skipped in that case.
        if (state.value.refreshing) return
        viewModelScope.launch {
            mutableState.update { it.copy(refreshing = true) }
            load()
            mutableState.update { it.copy(refreshing = false) }
        }
    }

    fun payFine(fineId: String, articleCode: String, onPaid: () -> Unit) {
        viewModelScope.launch {
            // selectedFineId marks the fine with an action in flight and is cleared on both
            // success and failure.
            mutableState.update { it.copy(selectedFineId = fineId, actionError = null) }
            val result = runCatching { repository.disputeFine(fineId, articleCode) }
            result.onSuccess {
                mutableState.update { current ->
                    current.copy(
                        items = current.items.map { fine ->
                            if (fine.id == fineId) {
                                // Charged or paid fines keep their status; any other becomes disputed
                                fine.copy(
                                    status = if (fine.status == FineStatus.CHARGED || fine.status == FineStatus.PAID)
                                        fine.status else FineStatus.DISPUTED,
                                    disputeState = DisputeState.PENDING,
                                    disputeAnswer = null,
                                )
                            } else {
                                fine
                            }
                        }
                    )
                }
                // The callback runs after the local patch and before the reload, so the caller
                // sees the patched list first.
                onPaid()
                refresh()
            }
            result.onFailure { error ->
                mutableState.update { it.copy(actionError = error.toUserMessage()) }
            }
            mutableState.update { it.copy(selectedFineId = null) }
        }
    }

    fun openDocument(documentId: String, context: Context) {
        viewModelScope.launch {
            // Any download failure becomes null through getOrNull, so it is reported the same way
            // as a missing document.
            val download = runCatching { repository.client.download("fines/$documentId/file") }.getOrNull()
            if (download == null) {
                // This message goes into the screen-wide error field, not actionError.
                mutableState.update { it.copy(error = "Документ недоступен") }
                return@launch
            }

            val uri = withContext(Dispatchers.IO) {
                fetchFileUrl(context, download, documentId)
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, download.mime)
            // NEW_TASK lets the viewer start from a context that may not be an activity, and the
            // read grant lets it open the URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            runCatching {
                // When no app can handle the MIME type, startActivity throws; that failure is
                // caught and shown as a user message.
                context.startActivity(intent)
            }.onFailure {
                mutableState.update { current ->
                    current.copy(error = "На телефоне нет приложения для просмотра документа")
                }
            }
        }
    }
}
