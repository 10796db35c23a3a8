package app.bank

import app.common.toUserMessage
import app.driver.model.BoundCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/** Makes [card] the main card and stores the card list returned for it. */
internal suspend fun CardViewModel.loadCardList(card: BoundCard) {
    cardState.update {
        // Clears earlier messages; cardBusyId marks the card until the request ends.
        it.copy(cardMessage = null, consentMessage = null, cardBusyId = card.id, cardsNotice = null)
    }
    try {
        val cards = (dataSource as app.api.ApiService).setMainCard(card.id)
        cardState.update {
            it.copy(
                card = it.card?.copy(cards = cards),
                cardsNotice = "Основная карта — " + card.displayMask(),
            )
        }
    } catch (error: Throwable) {
        if (error is CancellationException) throw error
        cardState.update { it.copy(cardMessage = error.toUserMessage()) }
    } finally {
        // Runs on success, failure or cancellation, so cardBusyId never stays set.
        cardState.update { it.copy(cardBusyId = null) }
    }
}
