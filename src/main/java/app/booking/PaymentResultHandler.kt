/*
 * Reloads the card and merges it into the onboarding state. A bound card clears the message and
 * triggers a refresh. A rejected or failed last bind, seen while awaiting a card, ends the wait
 * and shows the bank's text or a default one.
 */
package app.booking

import kotlinx.coroutines.flow.update

class PaymentResultHandler(
    private val viewModel: OnboardingViewModel,
) {
    suspend fun run() {
        // отказ учитываем, только если errorCount не менялся за время запроса
        val countBefore = viewModel.errorCount
        // If the fetch fails, the state is left as it was.
        val card = runCatching { viewModel.api.getCard() }.getOrNull() ?: return
        val bound = card.bound
        val bindAttempt = card.lastBind?.takeIf {
            (it.status == "rejected" || it.status == "failed") && !bound && countBefore == viewModel.errorCount
        }
        viewModel.stateFlow.update { current ->
            val awaiting = current.awaitingCard
            // For example, if the screen is awaiting a card and the last bind failed, pending is
            // true, so awaitingCard turns false and the message is shown.
            val pending = awaiting && bindAttempt != null
            current.copy(
                card = card,
                awaitingCard = awaiting && !bound && !pending,
                cardMessage = when {
                    bound -> null
                    pending -> bindAttempt?.let { attempt ->
                        attempt.message?.takeUnless { it.isBlank() }
                            ?: "Банк отклонил карту. Проверьте данные или попробуйте другую карту."
                    }

                    else -> current.cardMessage
                },
            )
        }
        if (bound) {
            viewModel.refresh()
        }
    }
}
