package app.bank

import app.common.toUserMessage
import app.driver.model.BoundCard
import kotlinx.coroutines.flow.update

/** Makes [card] the main card and stores the card list returned for it. */
private suspend fun CardViewModel.loadCardList(card: BoundCard) {
    cardState.update {
        // Clears earlier messages; pendingCardId marks the card until the request ends.
        it.copy(cardError = null, bindStatus = null, pendingCardId = card.id, bindMessage = null)
    }
    try {
        val cards = (dataSource as app.api.ApiService).setMainCard(card.id)
        cardState.update {
            it.copy(
                card = it.card?.copy(cards = cards),
                bindMessage = "Основная карта — " + card.label(),
            )
        }
    } catch (error: Throwable) {
        cardState.update { it.copy(cardError = error.toUserMessage()) }
    } finally {
        // Runs on success, failure or cancellation, so pendingCardId never stays set.
        cardState.update { it.copy(pendingCardId = null) }
    }
}
