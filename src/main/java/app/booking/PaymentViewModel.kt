/*
 * Keeps the amendment-signing flow as one AmendmentUiState in a StateFlow. The user reads the text
 * (READ), the end mark is sent, a code is requested (CODE) and then confirmed (DONE). Actions go
 * through runIfIdle, which drops them while isBusy is set. A documents_changed error reloads the
 * amendment and restarts reading through refreshWithRetry, at most three times per selected order.
 * Other errors go to fail, which sets the message and the PEP prompt.
 */
package app.booking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import androidx.compose.runtime.MutableState
import app.common.errorCode
import app.common.userMessage
import app.driver.model.Amendment
import app.driver.model.DocumentViewMark
import app.driver.model.PaginationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentViewModel(val repository: ApiService) : ViewModel() {
    /**
     * Counts documents_changed reloads; it is reset only when a different order is selected, and
     * refreshWithRetry caps it at three.
     */
    private var retryCount = 0

    val stateFlow = MutableStateFlow(
        AmendmentUiState(
            amendment = null,
            codeSession = null,
            step = StepKind.READ,
            endSent = false,
            readRound = 0,
            pepPrompt = false,
            keepCode = false,
            isLoading = true,
            isBusy = false,
            errorMessage = null,
        )
    )
    val state: StateFlow<AmendmentUiState> = stateFlow.asStateFlow()

    fun selectOrder(id: String) {
        // Selecting the order that is already shown does nothing, so its retry count and state are
        // kept.
        if (stateFlow.value.amendment?.id == id) return
        retryCount = 0
        viewModelScope.launch { HandoverLoadCoroutine(this@PaymentViewModel, id)() }
    }

    /** Loads [amendment] again, as a retry after a failed step. */
    suspend fun retryPayment(amendment: Amendment) = HandoverLoadCoroutine(this, amendment.id)()

    fun runIfIdle(block: suspend () -> Unit) {
        // The check runs before launch; to hold off later calls, the block must set isBusy itself,
        // as requestCode and confirmSign do.
        if (stateFlow.value.isBusy) return
        viewModelScope.launch { block() }
    }

    /** Отмечает документ прочитанным до конца; false — если документы изменились. */
    suspend fun checkAndSave(amendment: Amendment): Boolean {
        // Once the end mark has been sent for this amendment, it is not sent again.
        if (stateFlow.value.endSent) return true
        // Errors other than documents_changed are ignored and still return true, so the flow goes
        // on.
        return fetchOrderState(amendment, PaginationState.REACHED_END).fold(
            onSuccess = { mark ->
                if (mark == null || mark.read) {
                    // The amendment is compared so that a reply for an earlier amendment cannot
                    // mark the current one; a null mark, with no docId or hash, also counts as
                    // read.
                    stateFlow.update { if (it.amendment == amendment) it.copy(endSent = true) else it }
                }
                true
            },
            onFailure = { error ->
                if (errorCode(error) != "documents_changed") true
                else { refreshWithRetry(error.message); false }
            },
        )
    }

    suspend fun fetchOrderState(amendment: Amendment, pg: PaginationState): Result<DocumentViewMark?> {
        // Without a docId or a non-empty text hash, no request is made and the result is
        // success(null), which checkAndSave treats as read.
        val docId = amendment.docId ?: return Result.success(null)
        val hash = amendment.textSha256.takeIf { it.isNotEmpty() } ?: return Result.success(null)
        return runCatching { repository.viewDocument(docId, hash, pg) }
    }

    suspend fun refreshWithRetry(message: String?) {
        val orderId = stateFlow.value.amendment?.id ?: return
        // After three reloads, only the error message is set; for example, the fourth
        // documents_changed for the same order stops here.
        if (retryCount >= 3) { stateFlow.update { it.copy(errorMessage = message) }; return }
        retryCount++
        val amendment = runCatching { repository.getAmendment(orderId) }.getOrNull()
        // If the reload fails, the old amendment stays, but the read step still restarts.
        stateFlow.update { it.copy(amendment = amendment ?: it.amendment) }
        updateSource(message, true)
        // Sends the OPENED mark for the new text; its result is discarded.
        amendment?.let { fetchOrderState(it, PaginationState.OPENED) }
    }

    /**
     * With keepRound, endSent is cleared and readRound goes up by one, for example from 2 to 3;
     * without it, both stay as they are. In either case, the code session is dropped and the step
     * returns to READ.
     */
    private fun updateSource(message: String?, keepRound: Boolean) = stateFlow.update { s ->
        s.copy(codeSession = null, step = StepKind.READ, endSent = if (keepRound) false else s.endSent,
            readRound = if (keepRound) s.readRound + 1 else s.readRound, errorMessage = message)
    }

    /** The text was read to its end ([readState] turns true): the end mark is sent. */
    fun onSignature(readState: MutableState<Any?>) {
        // This is set before the amendment check, so the text counts as read even when no
        // amendment is loaded.
        readState.value = true
        val amendment = stateFlow.value.amendment ?: return
        runIfIdle { ReloadCoroutine(this, amendment)() }
    }

    /** Asks for the signing code (again, when resent); the code step opens with it. */
    fun requestCode() = runIfIdle {
        val amendment = stateFlow.value.amendment ?: return@runIfIdle
        // isBusy is set inside the launched block and cleared after the job, whether the job
        // succeeded or failed.
        stateFlow.update { it.copy(isBusy = true, errorMessage = null) }
        runCatching { OrderLoadJob(this, amendment).run() }.onFailure(::fail)
        stateFlow.update { it.copy(isBusy = false) }
    }

    /** Signs the amendment with the SMS [code]; the signed amendment ends the flow. */
    fun confirmSign(code: String) = runIfIdle {
        val amendment = stateFlow.value.amendment ?: return@runIfIdle
        stateFlow.update { it.copy(isBusy = true, errorMessage = null) }
        runCatching { repository.confirmAmendmentSign(amendment.id, code, amendment.textSha256) }
            .onSuccess { signed -> stateFlow.update { it.copy(amendment = signed, step = StepKind.DONE, isBusy = false) } }
            .onFailure { error ->
                stateFlow.update { it.copy(isBusy = false) }
                // isBusy is already cleared here, so the reload does not block new actions.
                if (errorCode(error) == "documents_changed") refreshWithRetry(error.message) else fail(error)
            }
    }

    /** Back from the code step returns to the text; from the text it leaves ([onBack]). */
    fun back(onBack: () -> Unit) {
        if (stateFlow.value.step == StepKind.CODE) stateFlow.update { it.copy(step = StepKind.READ, codeSession = null, errorMessage = null) } else onBack()
    }

    /** A refusal for want of the PEP agreement raises the prompt that opens it. */
    private fun fail(error: Throwable) = stateFlow.update {
        // pepPrompt is recomputed on every failure, so an unrelated error hides a prompt raised
        // earlier.
        it.copy(isBusy = false, pepPrompt = errorCode(error) == "pep_agreement_required", errorMessage = userMessage(error))
    }
}
