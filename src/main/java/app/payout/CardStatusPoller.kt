/*
 * Drives a pending card binding in the view model's state to an end. Each round re-reads the
 * state, checks expiry against owner.clock(), asks the API for the binding and writes the answer
 * back through owner._state. It clears owner.codeRequested once the binding is no longer pending,
 * and clears owner.quote when an active binding brings a card. Polling also stops when state no
 * longer holds a pending binding, so a binding removed or replaced elsewhere ends the loop.
 */
package app.payout

import app.driver.model.PayoutCardBinding
import app.driver.model.PayoutMethod
import app.driver.model.RequestStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Polls a pending card binding every 2.5 seconds, up to 720 times.
 * An expired binding is marked "expired" and polling stops. Once the backend reports
 * the binding as active, the bound card is added to the requisites and selected.
 */
class CardStatusPoller(private val owner: PayoutViewModel) {
    suspend operator fun invoke() {
        repeat(720) {
            // The binding is re-read every round, so a change made meanwhile by other code takes
            // effect; no binding ends polling.
            val current = owner.state.value.cardBinding ?: return
            if (current.toStatus() != RequestStatus.PENDING) return
            current.expiresAt?.let {
                // Expiry is inclusive: at exactly expiresAt, isBefore is false, so the binding
                // already counts as expired.
                if (!owner.clock().isBefore(it)) {
                    owner.codeRequested = false
                    owner._state.update { state ->
                        state.copy(cardBinding = PayoutCardBinding(
                            bindingId = current.bindingId,
                            status = "expired",
                            expiresAt = it,
                            requisite = current.requisite,
                            error = current.error,
                        ))
                    }
                    return
                }
            }
            // A failed request is ignored; the round falls through to the pending check below and
            // retries after the delay.
            runCatching { owner.api.getCardRequisites(current.bindingId) }
                .onSuccess { status ->
                    val latest = owner.state.value.cardBinding
                    // A response for a binding that was replaced while the request ran is dropped.
                    if (latest?.bindingId == status.bindingId) {
                        if (status.toStatus() != RequestStatus.PENDING) owner.codeRequested = false
                        if (status.toStatus() != RequestStatus.ACTIVE) {
                            owner._state.update { it.copy(cardBinding = status) }
                        } else {
                            val card = status.requisite
                            if (card != null) {
                                owner.quote = null
                                owner._state.updateAndGet { s ->
                                    val others = s.availability?.let { it.requisites }.orEmpty()
                                        .filter { it.id != card.id }
                                    val availability = s.availability?.let {
                                        it.copy(requisites = listOf(card) + others)
                                    }
                                    val marker = card.mask?.takeIf { it.isNotBlank() }
                                    val latestSyncError = marker?.let { "Карта $it привязана" } ?: "Карта привязана"
                                    owner.withSelectedCard(
                                        s.copy(
                                            availability = availability,
                                            method = PayoutMethod.CARD, cardBinding = null,
                                            quoteNotice = null, formError = null,
                                            cardNotice = latestSyncError,
                                        ),
                                        card,
                                    )
                                }
                            } else {
                                // Active binding without a requisite: only mark the card method as bound.
                                owner._state.update { it.copy(method = PayoutMethod.CARD, cardBinding = null, cardNotice = "Карта привязана") }
                                owner.clearStatus()
                            }
                        }
                    }
                }
            // After an active or expired result the binding is null or not pending, so the loop
            // returns here instead of waiting.
            val binding = owner.state.value.cardBinding
            if (binding == null || binding.toStatus() != RequestStatus.PENDING) return
            delay(2500)
        }
    }
}
