package app.bank

import app.agreement.CardConsentAsk
import app.common.toUserMessage
import kotlinx.coroutines.flow.update

/**
 * Withdraws the card consent, clears the consent permissions and fetches
 * the card again, whether or not the withdrawal succeeded.
 */
private suspend fun CardViewModel.cancelConsent() {
    cardState.update { it.copy(cardError = null, bindStatus = null, actionInProgress = true) }
    try {
        val result = (dataSource as app.api.ApiService).withdrawConsent()
        cardState.update {
            // Only on success: all permissions reset, and a blank server message falls back to the
            // fixed text.
            it.copy(
                bindStatus = result.message.ifBlank {
                    "Согласие отозвано. Списаний с карты больше не будет. Договор продолжает действовать"
                },
                cardConsentPermissions = CardConsentAsk(false, false, false, false),
            )
        }
    } catch (error: Throwable) {
        cardState.update { it.copy(cardError = error.toUserMessage()) }
    }
    fetchCard()
    // Cleared only after fetchCard, so the action stays busy through the refetch.
    cardState.update { it.copy(actionInProgress = false) }
}
