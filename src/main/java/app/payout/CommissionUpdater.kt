package app.payout

import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.PayoutRequisite
import kotlinx.coroutines.flow.update
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

/**
 * Obtains a payout quote for the given commission and card and continues the payout.
 * A current quote that is valid for at least 30 more seconds is reused. If the quoted
 * commission differs from the displayed one, the user is asked to confirm again.
 * A quote that requires a code starts the code request, otherwise the payout is created.
 */
class CommissionUpdater(
    private val owner: PayoutViewModel,
    private val state: PayoutUiState,
    private val commission: Double,
    private val card: PayoutRequisite,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner._state.update { it.copy(isBusy = true, quoteNotice = null, formError = null) }
        // A quote expiring in 45 seconds is reused. One expiring in 30 seconds or less, or with no
        // expiresAt, is fetched again.
        val cachedQuote = state.quote?.takeIf {
            state.isQuoteCurrent &&
                it.expiresAt?.minusSeconds(30)?.isAfter(owner.clock()) == true
        }
        val newQuote = cachedQuote ?: runCatching {
            owner.api.getPayoutQuote(commission, card.id)
        }.getOrElse { err ->
            owner._state.update { it.copy(formError = err.toUserMessage(), isBusy = false) }
            // The error message is set first. Codes listed in RESET_ERROR_CODES also clear the
            // status.
            if (PayoutViewModel.PayoutErrors.contains(err.errorCode())) {
                owner.clearStatus()
            }
            return
        }
        // With no displayed commission, the quote is compared against 0.0.
        val displayed = state.currentCommission() ?: 0.0
        // Differences up to 0.005 count as rounding. When the current quote was reused, no
        // reconfirmation is asked for.
        if (cachedQuote == null && abs(newQuote.fee - displayed) > 0.005) {
            owner._state.update {
                it.copy(
                    quote = newQuote,
                    quoteNotice = "Комиссия уточнена — проверьте итог и нажмите «Вывести» ещё раз",
                    isBusy = false,
                )
            }
            return
        }
        owner._state.update { it.copy(quote = newQuote) }
        if (newQuote.requiresCode) {
            owner.requestCode(newQuote)
        } else {
            owner.createPayout(newQuote, null)
        }
    }
}
