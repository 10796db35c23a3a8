/*
 * Runs a payout screen by loading payout availability and history from ApiService2 into one
 * MutableStateFlow of PayoutUiState, then taking an amount and a requisite and creating a payout.
 * When the server answers code_required, it first requests a confirmation code, then creates the
 * payout. Screen-visible data changes only through copy inside state.update, while requestToken,
 * refreshJob and statusJob sit beside that state. start runs refreshAvailability on construction,
 * after errors listed in PayoutErrors, and when leaving the status view. A successful createPayout
 * calls restartPolling, which keeps refreshing the watched payout until none is left or enough
 * fast ticks pass to reload availability.
 */
package app.payout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.api.NetworkError
import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.CardType
import app.driver.model.Payout
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutQuote
import app.driver.model.PayoutRequisite
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant
import java.util.UUID

/**
 * clock is read for requisite cooldowns and reserve texts, and keys makes the request key handed
 * to api.createPayout.
 */
class PayoutViewModel(
    val api: ApiService2,
    val clock: () -> Instant = InstantNow,
    private val keys: () -> String = { UUID.randomUUID().toString() },
) : ViewModel() {
    // isLoading starts as true because init calls start at once, and SBP is only the method shown
    // until the first load picks one.
    internal val state = MutableStateFlow(
        PayoutUiState(
            isLoading = true,
            loadError = null,
            availability = null,
            history = emptyList(),
            method = CardType.SBP,
            requisite = null,
            requisiteCap = null,
            banks = emptyList(),
            isBanksLoading = false,
            banksError = null,
            isBankPickerOpen = false,
            bankQuery = "",
            isBankSaving = false,
            amountText = "",
            isBreakdownOpen = false,
            isWhyOpen = false,
            reserveWhy = null,
            quote = null,
            quoteNotice = null,
            stage = PayoutStage.FORM,
            codeSession = null,
            codeError = null,
            formError = null,
            isBusy = false,
            payout = null,
            statusError = null,
            isDebitCardMissing = false,
            openedForPayout = false,
            cardBinding = null,
            isCardStarting = false,
            cardPageUrl = null,
            isAgencyEditionOpen = false,
            cardNotice = null,
            cardError = null,
            removeCandidate = null,
            isRemoving = false,
            isCancelling = false,
        ),
    )
    internal val _state get() = state
    val uiState: StateFlow<PayoutUiState> = state.asStateFlow()
    internal var refreshJob: Job? = null
    internal var statusJob: Job? = null
    // Holds the key for createPayout, so a retry after a network or code error sends the same key;
    // it is dropped on success, on other errors, on an amount change, and when the selected
    // requisite is removed.
    internal var requestToken: String? = null
    internal var codeRequested = false
    // Reads and writes the quote kept inside state, so setting it publishes a new PayoutUiState.
    internal var quote: PayoutQuote?
        get() = state.value.quote
        set(value) = state.update { it.copy(quote = value) }

    init {
        start()
    }

    internal suspend fun refreshAvailability() {
        state.update { it.copy(isLoading = true) }
        // Both requests run at once inside coroutineScope; a failed history call becomes null and
        // keeps the old history, while an availability failure stays a Result for the branches
        // below.
        val (availability, history) = coroutineScope {
            val availabilityCall = async { runCatching { api.getPayoutAvailability() } }
            val historyCall = async { runCatching { api.getPayouts() }.getOrNull() }
            availabilityCall.await() to historyCall.await()
        }
        availability.onSuccess { value ->
            state.update { current ->
                val methods = CardType.entries.filter { it in value.knownMethods }
                // The current method is kept only after an earlier successful load and while it is
                // still offered. Otherwise the active default requisite's kind is used, else the
                // first known method, else SBP; with knownMethods = {CARD} and a default SBP
                // requisite, CARD is chosen.
                val method = when {
                    current.availability != null && current.method in methods -> current.method
                    else -> value.requisites.firstOrNull { it.isDefault && it.isActive }?.payoutKind?.takeIf { it in methods } ?: methods.firstOrNull() ?: CardType.SBP
                }
                // Reselects a requisite for the chosen method and recomputes requisiteCap against
                // the new limits.
                applyQuote(
                    current.copy(
                        isLoading = false,
                        loadError = null,
                        availability = value,
                        history = history ?: current.history,
                        method = method,
                        reserveWhy = value.reserve?.let { PayoutTexts.reserveSummary(it, clock()) },
                    ),
                    pickRequisite(method, current.requisite, value),
                )
            }
        }.onFailure { error ->
            state.update { it.copy(isLoading = false, loadError = error.toUserMessage(), history = history ?: it.history) }
        }
    }

    fun start() {
        refreshJob = viewModelScope.launch {
            refreshAvailability()
        }
    }

    // A code session moves the screen to the CODE stage; any failure goes through handleError,
    // which decides the stage from the error kind.
    internal suspend fun requestCode(quote: PayoutQuote) {
        state.update { it.copy(isBusy = true, codeError = null) }
        runCatching { api.requestPayoutCode(quote.quoteId) }
            .onSuccess { session ->
                state.update { it.copy(isBusy = false, stage = PayoutStage.CODE, codeSession = session) }
            }
            .onFailure(::handleError)
    }

    suspend fun createPayout(quote: PayoutQuote, code: String?) {
        // Reuses the key of an earlier unfinished attempt, or makes and stores a new one.
        val key = requestToken ?: keys().also { requestToken = it }
        state.update { it.copy(isBusy = true, codeError = null, formError = null) }
        runCatching { api.createPayout(key, quote.quoteId, code) }
            .onSuccess { payout ->
                requestToken = null
                // The new payout goes to the top of history, and any older entry with the same id
                // is removed so it appears once.
                state.update {
                    it.copy(
                        amountText = "",
                        quote = null,
                        stage = PayoutStage.STATUS,
                        codeSession = null,
                        isBusy = false,
                        payout = payout,
                        statusError = null,
                        history = listOf(payout) + it.history.filterNot { item -> item.id == payout.id },
                    )
                }
                // Starts watching the new payout, which is now state.payout.
                restartPolling()
            }
            .onFailure { error ->
                if (error.errorCode() == "code_required") {
                    // requestToken is left set here, so the later call with the entered code sends
                    // the same key.
                    requestCode(quote)
                } else {
                    handleError(error)
                }
            }
    }

    // Replaces the open payout only if it still has this id, since the user may have opened
    // another meanwhile; on failure the shown data stays and only statusError is set.
    internal suspend fun refreshPayout(id: Long) {
        runCatching { api.getPayout(id) }
            .onSuccess { payout ->
                state.update { current ->
                    current.copy(
                        payout = if (current.payout?.id == id) payout else current.payout,
                        history = current.history.map { item -> if (item.id == id) payout else item },
                        statusError = null,
                    )
                }
            }
            .onFailure { error ->
                state.update { it.copy(statusError = error.toUserMessage()) }
            }
    }

    // Shows the given payout at once, then fetches it fresh and restarts polling for it.
    fun openPayout(payout: Payout) {
        state.update { it.copy(stage = PayoutStage.STATUS, payout = payout, statusError = null) }
        refreshCurrentPayout()
        restartPolling()
    }

    fun refreshCurrentPayout() {
        val payout = state.value.payout ?: return
        viewModelScope.launch {
            refreshPayout(payout.id)
        }
    }

    // Cancelling the previous job keeps one polling loop at a time. Each pass waits the interval
    // for the watched payout, stops if none is left, and refreshes it. It counts the pass only
    // when the interval is still FAST afterwards; the count is never reset, so after
    // EXPIRED_GAP_CYCLES counted passes in total, availability is reloaded and the loop ends.
    internal fun restartPolling() {
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            var pendingTicks = 0
            while (true) {
                delay(PayoutPolls.interval(watchPayout()))
                val item = watchPayout() ?: return@launch
                refreshPayout(item.id)
                if (PayoutPolls.interval(watchPayout()) != PayoutPolls.FAST) continue
                pendingTicks += 1
                if (pendingTicks >= PayoutPolls.EXPIRED_GAP_CYCLES) {
                    refreshAvailability()
                    return@launch
                }
            }
        }
    }

    // Prefers the payout opened on screen; otherwise it takes the first history entry whose status
    // PayoutPolls watches.
    private fun watchPayout(): Payout? =
        state.value.let { current -> current.payout ?: current.history.firstOrNull { it.status in PayoutPolls.watchedStatuses } }

    // For SBP, candidates are active SBP requisites sorted by priority, and for CARD the active
    // cardRequisites. The current choice is kept if its id is still present, else the first
    // candidate is taken, else null.
    private fun pickRequisite(method: CardType, current: PayoutRequisite?, availability: PayoutAvailability?): PayoutRequisite? {
        val all = when {
            availability == null -> emptyList()
            method == CardType.SBP -> availability.requisites.filter { it.payoutKind == CardType.SBP && it.isActive }.sortedBy { it.priority }
            method == CardType.CARD -> availability.cardRequisites.filter { it.isActive }
            else -> emptyList()
        }
        return current?.let { selected -> all.firstOrNull { it.id == selected.id } } ?: all.firstOrNull()
    }

    // requisiteCap gets limits.cap only when the cap is positive and the requisite's cooldownUntil
    // is later than clock(). With cap 5000 and a cooldown an hour ahead, it is 5000; with a passed
    // or absent cooldown, it is null.
    internal fun applyQuote(current: PayoutUiState, requisite: PayoutRequisite?): PayoutUiState {
        val limits = current.availability?.limits ?: return current.copy(requisite = requisite, requisiteCap = null)
        if (!(limits.cap > 0) || requisite == null) return current.copy(requisite = requisite, requisiteCap = null)
        val cooldown = requisite.cooldownUntil
        return current.copy(requisite = requisite, requisiteCap = if (cooldown != null && cooldown.isAfter(clock())) limits.cap else null)
    }

    // Network errors keep the stage and key, so the user can retry. Code errors keep the CODE
    // screen. Any other error returns to the form without quote or key, and codes in PayoutErrors
    // also reload availability, because limits or requisites may have changed.
    private fun handleError(error: Throwable) {
        val code = error.errorCode()
        val text = error.toUserMessage()
        when {
            error is NetworkError -> state.update { current ->
                if (current.stage == PayoutStage.CODE) current.copy(codeError = text, isBusy = false)
                else current.copy(formError = text, isBusy = false)
            }
            code in CodeErrors -> state.update { it.copy(codeError = text, isBusy = false) }
            else -> {
                requestToken = null
                state.update { it.copy(stage = PayoutStage.FORM, quote = null, codeSession = null, codeError = null, formError = text, isBusy = false) }
                if (code in PayoutErrors) start()
            }
        }
    }

    fun clearStatusPolling() {
        state.update { it.copy(isCancelling = false) }
    }

    internal fun withSelectedCard(current: PayoutUiState, card: PayoutRequisite): PayoutUiState = applyQuote(current, card)

    /** Leaves the status of a payout for the form and loads availability again. */
    fun clearStatus() {
        // Cancelling first stops the loop from refreshing a payout that is no longer shown.
        statusJob?.cancel()
        state.update { it.copy(stage = PayoutStage.FORM, payout = null, statusError = null, openedForPayout = false, isAgencyEditionOpen = false) }
        start()
    }

    fun closeBankPicker() {
        state.update { it.copy(isBankPickerOpen = false) }
    }

    /** [start] under the name the retry reference calls it by. */
    fun retry() = start()

    /** [closeBankPicker] under the name SwitchAction calls it by. */
    fun clearCodeError() = closeBankPicker()

    /** [openPayout] under the name SwitchAction calls it by. */
    fun onPayoutUpdated(payout: Payout) = openPayout(payout)

    /** [onAmountChange] under the name ViewModelAction calls it by. */
    fun onInputChanged(text: String) = onAmountChange(text)

    fun onAmountChange(text: String) {
        // Digits only, without leading zeros, at most seven of them
        val amount = text.filter { it.isDigit() }.trimStart('0').take(7)
        // Input that normalises to the same amount returns early and keeps the key and errors; for
        // example, "0012a34" becomes "1234", and "00" becomes "".
        if (amount == state.value.amountText) return
        requestToken = null
        state.update { it.copy(amountText = amount, quoteNotice = null, formError = null) }
    }

    // Removing the selected requisite drops the key, so the next payout gets a fresh one. The
    // removal dialog state is cleared, and pickRequisite chooses among what remains.
    fun removeCardById(id: Long) {
        if (state.value.requisite?.id == id) requestToken = null
        state.update { current ->
            val availability = current.availability?.copy(requisites = current.availability.requisites.filterNot { it.id == id })
            // The removed requisite cannot stay selected, so pickRequisite falls back to the first
            // remaining candidate for the method.
            val currentRequisite = current.requisite?.takeIf { it.id != id }
            applyQuote(
                current.copy(
                    availability = availability,
                    cardNotice = null,
                    removeCandidate = null,
                    isRemoving = false,
                ),
                pickRequisite(current.method, currentRequisite, availability),
            )
        }
    }

    companion object {
        /**
         * Errors here leave the user on the code screen to enter the code again.
         */
        internal val CodeErrors = setOf("code_wrong", "code_expired", "code_attempts")
        /**
         * Errors here reset the form and trigger a new availability load through start.
         */
        internal val PayoutErrors = setOf(
            "amount_over_available", "day_limit", "month_limit", "payout_in_progress", "balance_unknown",
            "quote_expired", "quote_invalid", "method_disabled", "payout_blocked", "requisite_blocked",
            "requisite_not_found", "new_requisite_cap", "requisite_inactive", "debit_card_required",
        )
    }
}
