/*
 * Withdraws the card consent through the API service, records the result in cardState and exposes
 * that routine as a suspend function object. isConsentBusy is set before the request and cleared
 * only after fetchCard returns, so the flag also covers the refetch.
 */
package app.bank

import app.agreement.CardBindAsk
import app.common.toUserMessage
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Withdraws the card consent, clears the consent permissions and fetches
 * the card again, whether or not the withdrawal succeeded.
 */
internal suspend fun CardViewModel.cancelConsent() {
    cardState.update { it.copy(cardMessage = null, consentMessage = null, isConsentBusy = true) }
    try {
        val result = (dataSource as app.api.ApiService).withdrawConsent()
        cardState.update {
            // A blank server message falls back to the fixed text, and CardBindAsk is reset with
            // all four flags false.
            it.copy(
                consentMessage = result.message.ifBlank {
                    "Согласие отозвано. Списаний с карты больше не будет. Договор продолжает действовать"
                },
                cardBind = CardBindAsk(false, false, false, false),
            )
        }
    } catch (cancellation: CancellationException) {
        // Rethrown so that cancellation propagates instead of becoming a card message. This exits
        // before fetchCard and before isConsentBusy is reset.
        throw cancellation
    } catch (error: Throwable) {
        cardState.update { it.copy(cardMessage = error.toUserMessage()) }
    }
    fetchCard()
    cardState.update { it.copy(isConsentBusy = false) }
}

/** [cancelConsent] as the block SwitchTask kind 23 launches. */
internal class CancelConsent(
    private val viewModel: CardViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cancelConsent()
}
