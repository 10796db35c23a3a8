/*
 * Holds the card screen's state in one flow and fills it from several API calls. Construction
 * starts a load. refreshCards fetches the main data, then the card, payouts and monthly stats in
 * turn, and each merges into the state with copy, so one failed step leaves the other fields
 * alone. Consent and binding actions only set flags in cardBind or launch consent work, with busy
 * flags guarding against repeats.
 */
package app.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.CardConsentFlow
import app.api.ApiService
import app.api.ApiService2
import app.agreement.copy
import app.common.toUserMessage
import app.driver.model.CardStatus
import app.driver.model.Period
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardViewModel(internal val dataSource: ApiService2) : ViewModel() {

    var requestCount: Int = 0

    /**
     * Written only through update, so merges from the separate fetch steps keep each other's
     * fields; the UI reads the read-only uiState.
     */
    internal val cardState: MutableStateFlow<MoneyUiState> = MutableStateFlow(MoneyUiState())

    val uiState: StateFlow<MoneyUiState> = cardState.asStateFlow()

    internal val consentFlow = CardConsentFlow(dataSource)

    /** Bumped by each opened bank page, so a rejection read for an older attempt is ignored. */
    internal var counter: Int = 0

    init {
        load()
    }

    fun clearError() {
        cardState.update { it.copy(consentPdf = null) }
    }

    fun load() {
        // Skips a new launch while a refresh is marked in progress, so repeated calls don't stack
        // requests.
        if (cardState.value.isRefreshing) return
        viewModelScope.launch { refresh() }
    }

    suspend fun refreshCards() {
        // A failure here only sets errorMessage and does not stop the fetches after it; a success
        // clears any earlier message.
        runCatching {
            loadAllData()
        }.onSuccess { result ->
            cardState.update { state ->
                state.copy(
                    balance = result.first,
                    nextCharge = result.second.getOrElse { state.nextCharge },
                    operations = result.third,
                    errorMessage = null,
                )
            }
        }.onFailure { error ->
            cardState.update { it.copy(errorMessage = error.toUserMessage()) }
        }
        fetchCard()
        fetchSettings()
        fetchMonthStats()
    }

    suspend fun fetchCard() {
        // If the card can't be loaded, the state is left untouched; a failed charges call alone
        // just gives an empty list.
        val loaded = runCatching { (dataSource as ApiService).getCard() }.getOrNull() ?: return
        val charges = runCatching { (dataSource as ApiService).getCardCharges() }.getOrElse { emptyList() }
        cardState.update { state ->
            state.copy(
                card = loaded,
                cardCharges = charges,
                cardMessage = if (hasCardChanged(loaded, state.card)) null else state.cardMessage,
            )
        }
    }

    companion object {
        // True when the freshly bound cards differ from the previously loaded status.
        fun hasCardChanged(current: CardStatus, previous: CardStatus?): Boolean {
            if (!current.bound) return false
            if (previous == null || !previous.bound) return true
            if (previous.boundAt != current.boundAt) return true
            // If the old status listed no cards, nothing more counts as a change. Example: old ids
            // {a, b} and new {b, c} give true; new {a} gives false, since removed cards don't
            // count.
            val previousIds = previous.cards?.mapTo(hashSetOf()) { it.id } ?: return false
            return current.cards.orEmpty().any { it.id !in previousIds }
        }
    }

    suspend fun fetchMonthStats() {
        val summary = runCatching { (dataSource as ApiService).fetchAnalyticsSummary(Period.MONTH) }.getOrNull()
        val expenses = runCatching { (dataSource as ApiService).getExpenses(Period.MONTH) }.getOrNull()
        // Each part keeps its current value when its own call fails, so a single error leaves the
        // older stats in place.
        cardState.update { it.copy(monthSummary = summary ?: it.monthSummary, monthExpenses = expenses ?: it.monthExpenses) }
    }

    suspend fun fetchSettings() {
        val payouts = runCatching { (dataSource as ApiService).getAvailablePayouts() }.getOrNull()
        // Unlike the monthly stats, a failure here sets payouts to null.
        cardState.update { it.copy(payouts = payouts) }
    }

    fun toggleBlocking() {
        cardState.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = true)) }
    }

    fun loadCache(file: File) {
        // Ignored while consent work is marked busy, so a repeated call doesn't start a second
        // save.
        if (cardState.value.isConsentBusy) return
        viewModelScope.launch { saveConsentPdf(file) }
    }

    fun setLoading(loading: Boolean) {
        cardState.update { it.copy(cardBind = it.cardBind.copy(holderConfirmed = loading)) }
    }

    fun reload() {
        viewModelScope.launch { processPaymentStatus() }
    }

    /** The card-binding ask was accepted: the consent is submitted, resuming after it as [rebind] says. */
    suspend fun answerBindAsk(rebind: Boolean) {
        // Stored before processPaymentStatus runs, so that step can already read the choice from
        // the state.
        cardState.update { it.copy(cardBind = it.cardBind.copy(resumeAfterConsent = rebind)) }
        processPaymentStatus()
    }
}
