/*
 * Waits for the bank's answer to a card entry by launching updateRejectionMessage every 2 seconds,
 * 90 times, and then ends the wait with a timeout message. Only the passed snapshot's awaitingCard
 * decides whether polling starts at all.
 */
package app.bank

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AnswerPoller internal constructor(
    private val state: MoneyUiState,
    private val viewModel: CardViewModel,
) {
    internal suspend fun run() {
        if (!state.awaitingCard) return
        // Ask again every 2 seconds, 90 times, before giving up on the bank's answer.
        repeat(90) {
            kotlinx.coroutines.delay(2000L)
            viewModel.viewModelScope.launch { viewModel.updateRejectionMessage() }
        }
        // Checking the live state inside update leaves it untouched if the answer already arrived
        // during the 180 s (90 × 2000 ms) of polling.
        viewModel.cardState.update { current ->
            if (!current.awaitingCard) current
            else current.copy(
                awaitingCard = false,
                cardMessage = "Не дождались ответа банка. Если вы ввели карту, статус обновится через минуту.",
            )
        }
    }
}
