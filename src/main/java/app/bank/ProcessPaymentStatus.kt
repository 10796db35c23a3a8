package app.bank

import app.agreement.AgreementResult
import app.agreement.CardConsentFlow
import kotlinx.coroutines.flow.update

/** Submits the consent for the current card and applies the outcome to the state. */
internal suspend fun CardViewModel.processPaymentStatus() {
    cardState.update { it.copy(consentMessage = null, cardMessage = null) }

    // Snapshot taken once; state changes during submission don't affect what is sent.
    val state = cardState.value
    val outcome = consentFlow.submitConsent(state.card, state.cardBind)
    // An opened URL starts a new attempt; the counter lets older rejections be ignored.
    if (outcome is AgreementResult.OpenedUrl) counter++

    cardState.update {
        it.copy(
            cardBind = CardConsentFlow.applyOutcome(it.cardBind, outcome),
            cardBindingUrl = (outcome as? AgreementResult.OpenedUrl)?.url ?: it.cardBindingUrl,
            cardMessage = CardConsentFlow.outcomeMessage(outcome),
            awaitingCard = it.awaitingCard || outcome is AgreementResult.OpenedUrl,
        )
    }
}
