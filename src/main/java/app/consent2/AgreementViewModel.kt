/*
 * Runs the agreement screen: it loads the agreement from ApiService, reports the document as read
 * once the user scrolls to the end, signs it, and turns server replies and error codes into one
 * PepAgreementUiState held in stateFlow. The public actions start coroutines in viewModelScope.
 * Every reply goes through applyResponse, which also starts a read report when a document is
 * required. lastRequestKey keeps syncAgreement from sending the same text version twice, and
 * readMark clears it to force a new report. retryCount limits retryLoad to three reloads until
 * reset.
 */
package app.consent2

import app.api.ApiException
import app.api.ApiService
import app.common.errorCode
import app.common.isRetryable
import app.common.toUserMessage
import app.driver.model.PaginationState
import app.driver.model.PepAgreement
import app.driver.model.PepDocument
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AgreementViewModel(
    val repository: ApiService,
) : ViewModel() {

    /**
     * Every state change writes here; the UI reads the read-only view below.
     */
    val stateFlow = MutableStateFlow(PepAgreementUiState())
    val state: StateFlow<PepAgreementUiState> = stateFlow.asStateFlow()

    // Text hash of the last document version the server confirmed as read.
    private var lastRequestKey: String? = null

    /**
     * Counts retryLoad attempts since the last reset; only reset sets it back to zero.
     */
    private var retryCount = 0

    /**
     * While the state reports isBusy the action is dropped, so a repeated tap starts nothing.
     */
    internal fun launchAction(block: suspend () -> Unit, onErrorReset: Boolean) {
        if (stateFlow.value.isBusy) {
            return
        }
        viewModelScope.launch {
            submitAgreement(block, onErrorReset)
        }
    }

    /**
     * Needs a document and canSubmit. It reports the read first, which is skipped when the hash
     * already matches, then signs with the same hash and hands the reply to applyResponse.
     */
    fun confirm() {
        val current = stateFlow.value
        val document = current.document ?: return
        if (!current.canSubmit) {
            return
        }
        launchAction(
            block = {
                syncAgreement(document)
                applyResponse(repository.signDocument(document.id, document.textSha256))
            },
            onErrorReset = true,
        )
    }

    // The text was scrolled to the end: marked once, then reported as read.
    fun onReachedEnd() {
        val document = stateFlow.value.document
        // reachedEnd lets only the first end-of-text event in each reading round through; readMark
        // with resetProgress sets it back to false.
        if (document == null || stateFlow.value.reachedEnd) return
        stateFlow.update { it.copy(reachedEnd = true) }
        viewModelScope.launch { DocumentsChangeHandler(this@AgreementViewModel, document)() }
    }

    /**
     * Clears the read hash and the attempt counter as well as the state, so a new load starts with
     * the full three attempts.
     */
    fun reset() {
        stateFlow.value = PepAgreementUiState()
        lastRequestKey = null
        retryCount = 0
        viewModelScope.launch {
            fetchAgreement()
        }
    }

    // Reloads the agreement after its text changed; gives up after three attempts.
    suspend fun retryLoad() {
        // With retryCount at 3, a fourth call only sets LOAD_FAILED and returns.
        if (retryCount >= 3) {
            stateFlow.update {
                it.copy(
                    blocker = AccountStatus.LOAD_FAILED,
                    error = "Не удалось загрузить текст Соглашения. Попробуйте ещё раз.",
                )
            }
            return
        }
        retryCount += 1

        val agreement = runCatching { repository.getPepAgreement() }.getOrNull()
        // A failed load gives a null agreement; fresh is set only for a "required" reply that
        // carries a document.
        val fresh = if (agreement != null && agreement.status == "required") agreement.document else null

        // A reply without a new document, such as "accepted", goes straight to applyResponse; a
        // failed load falls through and keeps the current document.
        if (agreement != null && fresh == null) {
            applyResponse(agreement)
            return
        }

        lastRequestKey = null
        stateFlow.update { current ->
            current.copy(document = fresh ?: current.document)
        }

        // Starts a new reading round, so the user must scroll to the end again before signing.
        readMark("Текст обновился — прочитайте его ещё раз", true)

        if (fresh != null) {
            // The report runs in its own coroutine, and any failure is discarded.
            viewModelScope.launch { runCatching { syncAgreement(fresh) } }
        }
    }

    suspend fun fetchAgreement() {
        // On failure the screen is blocked with LOAD_FAILED and the refresh indicator stops.
        runCatching { repository.getPepAgreement() }
            .onSuccess { applyResponse(it) }
            .onFailure { error ->
                stateFlow.update {
                    it.copy(
                        blocker = AccountStatus.LOAD_FAILED,
                        isRefreshing = false,
                        error = error.toUserMessage(),
                    )
                }
            }
    }

    // Reports the document as read to the end, once per text version.
    suspend fun syncAgreement(document: PepDocument) {
        // A matching hash means this version was already confirmed; a new hash, or a key that
        // readMark set to null, sends the report again.
        if (lastRequestKey == document.textSha256) {
            return
        }
        val response = repository.viewDocument(document.id, document.textSha256, PaginationState.REACHED_END)
        // The hash is kept only when the server answers read, so an unread answer lets the next
        // call try again.
        if (response.read) {
            lastRequestKey = document.textSha256
        }
    }

    // Returns the UI to the reading step with the given message; with resetProgress the reached-end mark
    // and the last read text are cleared and a new reading round starts.
    private fun readMark(message: String?, resetProgress: Boolean) {
        if (resetProgress) {
            lastRequestKey = null
        }
        // Example: readRound 2 with resetProgress becomes 3 with reachedEnd false; without it both
        // keep their values. agreed and readStartedAt are cleared either way.
        stateFlow.update { current ->
            current.copy(
                step = CodeStage.READ,
                reachedEnd = if (resetProgress) false else current.reachedEnd,
                agreed = false,
                readRound = if (resetProgress) current.readRound + 1 else current.readRound,
                readStartedAt = null,
                error = message,
            )
        }
    }

    /**
     * Each known code sets a blocker, reloads or returns to reading, and then stops. Any other
     * error only sets the message and may set isLoading.
     */
    suspend fun handleError(error: Throwable, keepReadingState: Boolean) {
        when (error.errorCode()) {
            "update_required" -> {
                blocker(AccountStatus.UPDATE_REQUIRED, error.message)
                // The store link is fetched after the blocker is shown; a failed fetch or a blank
                // URL leaves storeUrl null.
                val storeUrl = runCatching { repository.getAppVersion() }
                    .getOrNull()?.storeUrl?.takeIf { it.isNotBlank() }
                stateFlow.update { it.copy(storeUrl = storeUrl) }
                return
            }

            "phone_login_required" -> {
                blocker(AccountStatus.RELOGIN_REQUIRED, error.message)
                return
            }

            "signing_suspended" -> {
                blocker(AccountStatus.SUSPENDED, error.message)
                return
            }

            "documents_changed" -> {
                // Counts toward the three-attempt limit in retryLoad.
                retryLoad()
                return
            }

            "wrong_status" -> {
                fetchAgreement()
                return
            }

            "documents_unread" -> {
                // Starts a fresh reading round, so reachedEnd resets and the read is reported
                // again.
                readMark(error.message, true)
                return
            }

            "agreement_required" -> {
                // Returns to reading but keeps reachedEnd and the stored hash.
                readMark(error.message, false)
                return
            }

            "signing_unavailable" -> {
                stateFlow.update {
                    it.copy(
                        signingUnavailable = true,
                        error = error.toUserMessage(),
                        isLoading = true,
                    )
                }
                return
            }
        }

        // && binds tighter than ||. A retryable error sets retry, and so does a non-ApiException
        // error when keepReadingState is true; once isLoading is true it stays true.
        val retry = error.isRetryable() || keepReadingState && error !is ApiException
        stateFlow.update { current ->
            current.copy(
                error = error.toUserMessage(),
                isLoading = current.isLoading || retry,
            )
        }
    }

    /**
     * Chooses by status. "accepted" gives DONE, and agreed is true only when accepted is set.
     * "required" with a document gives READ. Anything else, including "required" without a
     * document, blocks with UNAVAILABLE and a message chosen for "not_required".
     */
    private fun applyResponse(response: PepAgreement) {
        val resolvedDocument = response.document
        stateFlow.update { current ->
            when {
                response.status == "accepted" -> current.copy(
                    step = CodeStage.DONE,
                    document = null,
                    agreed = response.accepted != null,
                    blocker = null,
                    isRefreshing = false,
                )

                response.status == "required" && resolvedDocument != null -> current.copy(
                    step = CodeStage.READ,
                    document = resolvedDocument,
                    blocker = null,
                    isRefreshing = false,
                )

                else -> current.copy(
                    document = null,
                    blocker = AccountStatus.UNAVAILABLE,
                    isRefreshing = false,
                    error = if (response.status == "not_required") {
                        "Принимать Соглашение сейчас не нужно."
                    } else {
                        "Принять Соглашение сейчас нельзя. Проверьте, что номер телефона подтверждён, или свяжитесь с парком."
                    },
                )
            }
        }
        // Reports the new document in its own coroutine after the state update, and any failure is
        // discarded.
        if (response.status == "required" && resolvedDocument != null) {
            viewModelScope.launch { runCatching { syncAgreement(resolvedDocument) } }
        }
    }

    /**
     * Keeps the document and reachedEnd, but goes back to READ and clears readStartedAt.
     */
    private fun blocker(blocker: AccountStatus, message: String?) {
        stateFlow.update {
            it.copy(
                step = CodeStage.READ,
                readStartedAt = null,
                blocker = blocker,
                error = message,
            )
        }
    }

    companion object {
        /**
         * Builds each view model on the given ApiService.
         */
        fun factory(apiService: ApiService): ViewModelProvider.Factory = viewModelFactory {
            initializer { AgreementViewModel(apiService) }
        }
    }
}
