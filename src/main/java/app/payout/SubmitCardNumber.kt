/*
 * Trims whitespace around the entered card number before creating the payout with the fallback
 * quote.
 */
package app.payout

import app.driver.model.PayoutQuote

internal suspend fun submitCardNumber(repository: CardViewModel2, fallbackQuote: PayoutQuote, value: String) {
    repository.createPayout(fallbackQuote, value.trim())
}
