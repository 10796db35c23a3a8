/*
 * Keeps the acceptance screen in one MutableStateFlow that same-module helpers such as
 * ReserveLoader update through the internal members. It also remembers which document snapshot the
 * server has confirmed as read. refresh resets everything and launches CardSyncRunner, while
 * fetchState loads the edition and, on success, calls dispatchPending. syncPending reports the
 * pending document at most once per sha256 through lastSentKey. handleError maps server error
 * codes onto state changes and clears lastSentKey whenever a re-read is forced.
 */
package app.payout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.getErrorCode
import app.common.toUserMessage
import app.api.ApiService
import app.data.DriverRepository
import app.driver.model.PaginationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * VM экрана принятия редакции документов агентством. refresh — загрузка
 * редакции, затем отметка непрочитанного документа как дочитанного
 * (REACHED_END, один раз на sha). Ошибки edition_changed/documents_changed —
 * перезагрузка редакции; documents_unread — повторная отметка; терминальные
 * коды — возврат к шагу чтения.
 */
class DocumentsViewModel(val repository: DriverRepository) : ViewModel() {

    /**
     * Internal and mutable so helpers in the module can write it; the UI only sees the read-only
     * uiState view.
     */
    internal val state = MutableStateFlow(AgencyEditionUiState())
    val uiState: StateFlow<AgencyEditionUiState> = state.asStateFlow()

    /**
     * sha256 of the last snapshot the server confirmed as read; null makes the next syncPending
     * report again.
     */
    private var lastSentKey: String? = null

    internal suspend fun syncPending() {
        // Returns without a network call when there is no edition or document id, the edition is
        // accepted or not offered, or its text is blank.
        val targetInfo = findPending() ?: return
        val targetSnapshot = targetInfo.second

        if (targetSnapshot != lastSentKey) {
            val viewInfo = (repository as ApiService)
                .viewDocument(targetInfo.first, targetSnapshot, PaginationState.REACHED_END)

            // The sha is remembered only when the response says read, so an unconfirmed view is
            // sent again on the next call.
            if (viewInfo.read) lastSentKey = targetSnapshot
        }
    }

    suspend fun handleError(throwable: Throwable) {
        val errorCode = throwable.getErrorCode()
        val errorMessage = throwable.toUserMessage()
        val signError = state.value.step == Step.CODE

        // Branch order matters: the three code-based cases win over signError, so a terminal code
        // during the CODE step still returns to READ; only other errors in CODE land in codeError.
        when {
            errorCode == "edition_changed" || errorCode == "documents_changed"-> {
                lastSentKey = null
                state.update {
                    it.copy(
                        readRound = it.readRound + 1,
                        step = Step.READ, codeSession = null,
                        errorMessage = errorMessage, isBusy = false
                    )
                }
                fetchState()
            }

            // Like edition changes, this bumps readRound and clears lastSentKey, but it keeps the
            // loaded edition and only re-dispatches instead of reloading.
            errorCode == "documents_unread" -> {
                lastSentKey = null
                state.update {
                    it.copy(
                        readRound = it.readRound + 1,
                        step = Step.READ, codeSession = null,
                        errorMessage = errorMessage, isBusy = false
                    )
                }
                dispatchPending()
            }
            // Terminal codes return to READ but keep readRound and lastSentKey, so no new read
            // report is forced.
            errorCode in terminalErrors -> {
                state.update {
                    it.copy(
                        step = Step.READ, codeSession = null,
                        errorMessage = errorMessage, isBusy = false
                    )
                }
            }
            signError -> {
                state.update {
                    it.copy(codeError = errorMessage, isBusy = false)
                }
            }
            else -> {
                state.update {
                    it.copy(errorMessage = errorMessage, isBusy = false)
                }
            }
        }
    }

    internal suspend fun fetchState(): Boolean {
        var result = false
        // runCatching also catches CancellationException, so a cancelled load ends up as a
        // loadError.
        runCatching { repository.getAgencyEditionPayout() }
            .onSuccess { editionInfo ->
                state.update {
                    // reachedEnd is reset to false on both outcomes of the load.
                    it.copy(
                        edition = editionInfo,
                        loadError = null,
                        reachedEnd = false,
                        accepted = editionInfo.accepted,
                    )
                }
                result = true
                dispatchPending()
            }
            .onFailure { throwable ->
                state.update {
                    it.copy(
                        loadError = throwable.toUserMessage(),
                        reachedEnd = false,
                    )
                }
            }
        // true only if the edition loaded; dispatchPending has been launched by then, not awaited.
        return result
    }

    fun refresh() {
        // Replacing the whole state drops edition, step and errors before the reload, and clearing
        // lastSentKey lets the same sha be reported again.
        state.value = AgencyEditionUiState()
        lastSentKey = null
        viewModelScope.launch {
            CardSyncRunner(this@DocumentsViewModel)()
        }
    }

    private fun findPending(): Pair<Long, String>? {
        val currentState = state.value
        val editionInfo = currentState.edition ?: return null
        val docId = editionInfo.documentId

        if (docId == null) return null
        if (!currentState.hasEditionToAccept || editionInfo.accepted) return null
        if (editionInfo.text.isBlank())  return null

        // The sha in the pair is what syncPending compares against lastSentKey.
        return Pair(docId, editionInfo.sha256)
    }

    private fun dispatchPending() {
        val pendingInfo = findPending() ?: return

        // Fire-and-forget launch, so its failures never reach the caller.
        viewModelScope.launch {
            CardSessionOpener(this@DocumentsViewModel, pendingInfo.first, pendingInfo.second)()
        }
    }


    private companion object {
        /**
         * Codes that end the attempt with a message on the READ step, without a reload or a new
         * read report.
         */
        val terminalErrors = setOf(
            "signing_suspended", "device_required", "accept_unavailable",
            "pep_agreement_required", "phone_login_required",
            "update_required"
        )
    }
}
