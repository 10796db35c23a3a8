/*
 * Sends a card-binding consent through the gateway and turns the reply, including known error
 * codes, into an AgreementResult. The companion then folds that result back into a CardBindAsk and
 * picks the text to show, so callers pass submitConsent's result to applyOutcome and
 * outcomeMessage.
 */
package app.agreement

import app.api.ApiService
import app.common.errorCode
import app.driver.model.CardStatus
import kotlin.coroutines.cancellation.CancellationException

/** Гонит согласие привязки карты. */
class CardConsentFlow(private val gateway: ApiService) {

    /**
     * Отправляет согласие и возвращает ссылку ([AgreementResult.OpenedUrl]).
     * Ошибка с кодом card_consent_required — не сбой, а [AgreementResult.ConsentDeclined].
     */
    suspend fun submitConsent(card: CardStatus?, ask: CardBindAsk): AgreementResult {
        // When shouldAsk rejects the card, no request is sent and NeedsHolder comes back without a
        // message.
        if (!ask.shouldAsk(card)) return AgreementResult.NeedsHolder()
        // A card whose bindRequires.consent is true returns ConsentDeclined without calling
        // bindCard; a null card skips this check.
        if (card?.bindRequires?.consent == true) return AgreementResult.ConsentDeclined
        return try {
            AgreementResult.OpenedUrl(gateway.bindCard(ask.holderConfirmed))
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine is not reported as Failed.
            throw e
        } catch (t: Throwable) {
            when (t.errorCode()) {
                "card_consent_required"       -> AgreementResult.ConsentDeclined
                "holder_confirmation_required" -> AgreementResult.NeedsHolder(t.message)
                else                           -> AgreementResult.Failed(t.message)
            }
        }
    }

    companion object {
        /** Применяет исход к [CardBindAsk]. */
        fun applyOutcome(ask: CardBindAsk, result: AgreementResult): CardBindAsk = when (result) {
            is AgreementResult.OpenedUrl ->
                ask.copy(holderConfirmed = false, consentPrompt = false, resumeAfterConsent = false)
            // Sets consentPrompt and resumeAfterConsent and leaves holderConfirmed as it was.
            AgreementResult.ConsentDeclined ->
                ask.copy(consentPrompt = true, resumeAfterConsent = true)
            is AgreementResult.NeedsHolder ->
                ask.copy(holderConfirmed = false, holderRequired = true)
            is AgreementResult.Failed -> ask
        }

        /**
         * Only NeedsHolder and Failed yield text; the other results give null.
         */
        fun outcomeMessage(result: AgreementResult): String? = when (result) {
            is AgreementResult.NeedsHolder -> result.message ?: "Подтвердите, что вы держатель карты"
            is AgreementResult.Failed -> result.message
            else -> null
        }
    }
}
