package app.bank

import app.agreement.OpenedUrlResult
import kotlinx.coroutines.flow.update

/** Submits the consent for the current card and applies the outcome to the state. */
private suspend fun CardViewModel.processPaymentStatus() {
    cardState.update { it.copy(bindStatus = null, cardError = null) }

    // Snapshot taken once; state changes during submission don't affect what is sent.
    val state = cardState.value
    val outcome = consentFlow.submitConsent(state.card, state.cardConsentPermissions)
    // An opened URL starts a new attempt; the counter lets older rejections be ignored.
    if (outcome is OpenedUrlResult) counter++

    cardState.update {
        it.copy(
            cardConsentPermissions = consentFlow.applyOutcome(it.cardConsentPermissions, outcome),
            cardBindingUrl = (outcome as? OpenedUrlResult)?.url ?: it.cardBindingUrl,
            cardError = consentFlow.outcomeMessage(outcome),
            awaitingCardUpdate = it.awaitingCardUpdate || outcome is OpenedUrlResult,
        )
    }
}
