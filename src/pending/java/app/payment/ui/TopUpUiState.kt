package app.payment.ui

import app.driver.model.CommissionRates
import app.driver.model.PaymentMethod

/**
 * Immutable screen snapshot. amountText keeps the raw input, and parsedAmount treats blank,
 * malformed or zero input alike as null.
 */
data class TopUpUiState(
    val stage: TopUpStage,
    val amountText: String,
    val method: PaymentMethod,
    val rates: CommissionRates?,
    val recommendedAmount: Double?,
    val isPaying: Boolean,
    val paymentUrl: String?,
    val creditedAmount: Double,
    val newBalance: Double?,
    val ratesFailed: Boolean,
    val prefilled: Boolean,
) {
    /** Введённая сумма как число, или null если поле пустое, некорректное или сумма не больше нуля. */
    val parsedAmount: Double? get() = amountText.toDoubleOrNull()?.takeIf { it > 0 }
}
