package app.consent2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.PaginationState
import app.driver.model.PdnConsent
import app.driver.model.PdnDocument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the client agreement flow. The screen paints [uiState] and forwards
 * the driver's interactions.
 */
class AgreementViewModel2(val repository: ApiService2) : ViewModel() {

    /** Number of text refetches since the last full reload. */
    private var retryCount = 0

    val stateFlow = MutableStateFlow(PdnConsentUiState())

    /** The current screen state — exposed as a [StateFlow] for Compose collection. */
    val uiState: StateFlow<PdnConsentUiState> = stateFlow.asStateFlow()

    /** Text hash of the revision last reported as read to the end. */
    private var lastLoadedId: String? = null

    /** When set, [reload] only re-checks the document already on screen. */
    @JvmField var pendingRefresh = false

    /**
     * Reports [document] as read to the end, unless this revision was already reported.
     *
     * @param document the document the UI is now showing.
     */
    suspend fun refreshIfChanged(document: PdnDocument) {
        // The check uses the text hash, not the document id. A new revision of the same document
        // is therefore reported again.
        if (lastLoadedId == document.textSha256) return
        val result = repository.viewDocument(
            document.id, document.textSha256, PaginationState.REACHED_END,
        )
        // The hash is stored only when the server confirms the read. After a failed or unconfirmed
        // report, the next call reports the same revision again.
        if (result.read) lastLoadedId = document.textSha256
    }

    /** Maps a server error code to the matching screen state. */
    suspend fun handleError(e: Throwable) {
        when (e.errorCode()) {
            "documents_unread" -> {
                // A leftover revision: restart the same document from the beginning.
                showDocumentsError(e.message, resetHold = true)
            }
            "documents_changed" -> {
                // The changed text is refetched with a bounded number of attempts, not reloaded in
                // a loop.
                retryLoadText()
            }
            "agreement_required" -> {
                // Reading progress is kept. Only the agreement tick is cleared.
                showDocumentsError(e.message, resetHold = false)
            }
            "wrong_status" -> loadAgreement()
            "update_required" -> {
                setError(SessionStatus.UPDATE_REQUIRED, e.message)
                // A failed lookup leaves updateUrl null, and a blank URL is also stored as null.
                val storeUrl = runCatching { repository.getAppVersion() }.getOrNull()?.storeUrl
                stateFlow.update {
                    it.copy(
                        updateUrl = storeUrl?.takeIf { url -> url.isNotBlank() },
                    )
                }
            }
            "signing_suspended" -> setError(SessionStatus.SUSPENDED, e.message)
            "phone_login_required" -> setError(SessionStatus.RELOGIN_REQUIRED, e.message)
            "pep_agreement_required" -> {
                // Force the client back to READ so the driver signs again before retrying.
                stateFlow.update {
                    it.copy(
                        step = StepStage.READ,
                        codeSession = null,
                        pepAgreementRequired = true,
                        errorMessage = e.toUserMessage(),
                    )
                }
            }
            "signing_unavailable" -> stateFlow.update {
                it.copy(
                    signingUnavailable = true,
                    errorMessage = e.toUserMessage(),
                )
            }
            else -> stateFlow.update {
                it.copy(
                    errorMessage = e.toUserMessage(),
                )
            }
        }
    }

    /**
     * Refetches the agreement after its text changed, so the driver reads the new revision.
     * Bounded: a persistent failure ends in an error rather than looping forever.
     */
    suspend fun retryLoadText() {
        // The budget is MAX_TEXT_RETRIES (3) refetches. Only a full reload resets the counter, so
        // a fourth text change before the next reload ends in LOAD_FAILED.
        if (retryCount >= MAX_TEXT_RETRIES) {
            stateFlow.update {
                it.copy(
                    blocker = SessionStatus.LOAD_FAILED,
                    errorMessage = "Не удалось загрузить текст согласия. Попробуйте ещё раз.",
                )
            }
            return
        }
        retryCount++
        val result = runCatching { repository.getPdnConsent() }.getOrNull()
        // The new text counts only while the consent is still "required". Any other status means
        // there is nothing to re-read.
        val refreshed = result?.takeIf { it.status == "required" }?.document
        // If the fetch succeeded but there is nothing to re-read (for example, already accepted),
        // the response is applied as a normal one.
        if (result != null && refreshed == null) {
            applyResponse(result)
            return
        }
        lastLoadedId = null
        stateFlow.update {
            it.copy(
                document = refreshed ?: it.document,
            )
        }
        showDocumentsError(
            "Текст обновился — прочитайте его ещё раз",
            resetHold = true,
        )
        // Only a freshly fetched document is reported. A failed fetch reports nothing.
        if (refreshed != null) {
            viewModelScope.launch { runCatching { refreshIfChanged(refreshed) } }
        }
    }

    /**
     * Sends the driver back to reading with [message]. With [resetHold] the document
     * must be read to the end again.
     */
    fun showDocumentsError(message: String?, resetHold: Boolean) {
        // Forgetting the hash makes the same revision reportable again after the driver re-reads
        // it.
        if (resetHold) lastLoadedId = null
        stateFlow.update {
            it.copy(
                step = StepStage.READ,
                reachedEnd = if (resetHold) false else it.reachedEnd,
                agreed = false,
                readRound = if (resetHold) it.readRound + 1 else it.readRound,
                codeSession = null,
                errorMessage = message,
            )
        }
    }

    fun setError(status: SessionStatus, message: String?) {
        stateFlow.update {
            it.copy(
                step = StepStage.READ,
                codeSession = null,
                blocker = status,
                errorMessage = message,
            )
        }
    }

    /** Stops a second action from overlapping the one already running. */
    fun launchIfIdle(action: suspend () -> Unit) {
        // While isBusy is true, the action is dropped, not queued.
        if (stateFlow.value.isBusy) return
        stateFlow.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            try {
                action()
            } finally {
                stateFlow.update { it.copy(isBusy = false) }
            }
        }
    }

    suspend fun loadAgreement() {
        runCatching { repository.getPdnConsent() }
            .onSuccess { applyResponse(it) }
            .onFailure { error ->
                stateFlow.update {
                    it.copy(
                        blocker = SessionStatus.LOAD_FAILED,
                        errorMessage = error.toUserMessage(),
                        isLoading = false,
                    )
                }
            }
    }

    /**
     * The Refresh button. With a pending refresh and a document on screen, only that
     * document is re-checked; otherwise the state is reset and the agreement loaded anew.
     */
    fun reload() {
        val shouldTryPendingLoad = pendingRefresh
        if (shouldTryPendingLoad && stateFlow.value.document != null) {
            // The flag is cleared so the next Refresh does a full reload.
            pendingRefresh = false
            viewModelScope.launch {
                stateFlow.value.document?.let { runCatching { refreshIfChanged(it) } }
            }
        } else {
            // A full reset restores the default state, the retry budget and the reported hash, so
            // the loaded document is reported again.
            stateFlow.value = PdnConsentUiState()
            lastLoadedId = null
            retryCount = 0
            viewModelScope.launch { loadAgreement() }
        }
    }

    // The text was scrolled to the end: marked once, then reported as read.
    fun onReachedEnd() {
        val document = stateFlow.value.document
        if (document == null || stateFlow.value.reachedEnd) return
        stateFlow.update { it.copy(reachedEnd = true) }
        viewModelScope.launch { RefreshJob(this@AgreementViewModel2, document) }
    }

    /** Signs the shown document once it is ready to be signed. */
    fun signAgreement() {
        val state = stateFlow.value
        val document = state.document ?: return
        if (!state.isSignable) return
        launchIfIdle {
            // The id and hash come from the state read before launching. The signature therefore
            // covers the text the driver saw, even if the state changes meanwhile.
            runCatching { repository.acceptPdnConsent(document.id, document.textSha256) }
                .onSuccess { applyResponse(it) }
                .onFailure { handleError(it) }
        }
    }

    fun applyResponse(response: PdnConsent) {
        // The document is shown only while the consent status is "required".
        val document = response.document.takeIf { response.status == "required" }

        stateFlow.update { state ->
            val base = state.copy(
                isPersonalized = response.editionRequired == "personalized",
                isLoading = false,
                blocker = null,
            )

            when {
                // "name_required" wins even if the response carries a document.
                response.status == "name_required" -> base.copy(
                    step = StepStage.NAME,
                    document = null,
                )

                document != null -> {
                    // With no previous document the comparison is false. A first display therefore
                    // always starts unread.
                    val sameText = state.document?.textSha256 == document.textSha256
                    base.copy(
                        step = StepStage.READ,
                        document = document,
                        // A regenerated text must be re-read from the top. Re-displaying the
                        // same revision carries the driver's reading progress.
                        reachedEnd = sameText && state.reachedEnd,
                        agreed = sameText && state.agreed,
                    )
                }

                // A missing accepted block counts as the PDF not being ready.
                response.status == "accepted" -> base.copy(
                    step = StepStage.DONE,
                    document = null,
                    pdfReady = response.accepted?.pdfReady ?: false,
                )

                else -> base.copy(
                    step = StepStage.READ,
                    document = null,
                    blocker = SessionStatus.UNAVAILABLE,
                    errorMessage = if (response.status == "not_required") {
                        "Подписывать согласие сейчас не нужно."
                    } else {
                        "Подписать согласие сейчас нельзя. Проверьте, что номер телефона " +
                            "подтверждён, или свяжитесь с парком."
                    },
                )
            }
        }

        // Report the document outside the reducer, which may run more than once.
        if (document != null) {
            // refreshIfChanged skips a revision it has already reported, so re-applying the same
            // response does not report twice.
            viewModelScope.launch {
                runCatching { refreshIfChanged(document) }
            }
        }
    }

    companion object {
        private const val MAX_TEXT_RETRIES = 3
    }
}
