/*
 * When the given state awaits a card, launches a status refresh every 2 seconds, 90 times (180
 * seconds). It then clears awaitingCard and sets a timeout message.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PollingCoroutine(private val state: OnboardingUiState, private val viewModel: OnboardingViewModel) {
    suspend fun run() {
        if (!state.awaitingCard) {
            return
        }
        // Refresh the status every 2 seconds, 90 times
        repeat(90) {
            delay(2000L)
            // Launched, not awaited, so a slow refresh does not stretch the 2-second pace.
            viewModel.viewModelScope.launch { viewModel.refreshStatus() }
        }
        // Reads the current flow value, so nothing changes if a refresh already cleared
        // awaitingCard.
        viewModel.stateFlow.update { current ->
            if (current.awaitingCard) {
                current.copy(awaitingCard = false, errorMessage = "Не дождались ответа банка. Если вы ввели карту, статус обновится через минуту.")
            } else {
                current
            }
        }
    }
}
