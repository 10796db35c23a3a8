package app.bank

import kotlinx.coroutines.flow.update

/**
 * Fetches the card and, while [awaitingCard] is set, ends that state:
 * silently when a new card was bound, or with the reason of the last rejected
 * or failed bind attempt when no newer attempt has started meanwhile.
 */
internal suspend fun CardViewModel.updateRejectionMessage() {
    val state = cardState
    // If counter changes during the fetch, a newer attempt began and this rejection is stale.
    val counterBefore = counter
    val card = state.value.card
    fetchCard()
    // Without a card after fetching, the state stays untouched.
    val fresh = state.value.card ?: return

    val newCardBound = CardViewModel.hasCardChanged(fresh, card)
    val rejection = fresh.lastBind?.takeIf {
        it.status == "rejected" || it.status == "failed"
    }.takeIf { !newCardBound && counterBefore == counter }

    state.update {
        when {
            // Checked inside update, since the flag may clear while fetching.
            !it.awaitingCard -> it
            newCardBound -> it.copy(awaitingCard = false, cardMessage = null)
            rejection != null -> it.copy(
                awaitingCard = false,
                cardMessage = rejection.message.takeUnless { message -> message.isNullOrBlank() }
                    ?: "Банк отклонил карту. Проверьте данные или попробуйте другую карту.",
            )
            else -> it
        }
    }
}
