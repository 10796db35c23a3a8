/*
 * Deletes a bound card. It first marks the card busy and clears the old messages, then calls the
 * data source. On success it stores the returned card list with a notice, and on failure it stores
 * an error message. Either way it clears the busy and candidate fields and refetches the card
 * status.
 */
package app.bank

import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.BoundCard
import kotlinx.coroutines.flow.update

internal suspend fun CardViewModel.deleteCardFlow(candidate: BoundCard) {
    cardState.update { it.copy(cardBusyId = candidate.id, cardMessage = null, consentMessage = null, cardsNotice = null) }
    runCatching { dataSource.deleteCard(candidate.id) }
        .onSuccess { cards ->
            cardState.update {
                // If no card status is loaded, the returned list is dropped, but the notice is
                // still shown.
                it.copy(
                    card = it.card?.copy(cards = cards),
                    cardsNotice = "Карта ${candidate.displayMask()} удалена",
                )
            }
        }
        .onFailure { error ->
            val text = when {
                // A blocked deletion shows the error's own message when that message is not blank,
                // or a fixed text otherwise.
                error.errorCode() == "card_delete_blocked" ->
                    error.message?.takeIf(String::isNotBlank) ?: "Сейчас эту карту удалить нельзя"
                else -> error.toUserMessage()
            }
            cardState.update { it.copy(cardMessage = text) }
        }
    // This runs after both branches, so the busy marker and the dialog candidate never outlive the
    // request.
    cardState.update { it.copy(cardBusyId = null, deleteCandidate = null) }
    fetchCard()
}
