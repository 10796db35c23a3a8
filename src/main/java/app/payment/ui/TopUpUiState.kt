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

    /** [parsedAmount] under the name the pay reference calls it by. */
    fun parseAmount() = parsedAmount

    /** Which screen the stage shows. */
    val screen: TopUpScreenState
        get() = when (stage) {
            TopUpStage.Input -> TopUpScreenState.FORM
            TopUpStage.Processing -> TopUpScreenState.WAITING_FOR_BANK
            TopUpStage.Pending -> TopUpScreenState.PROCESSING
            is TopUpStage.Failure -> TopUpScreenState.FAILED
            TopUpStage.Success -> TopUpScreenState.SUCCESS
        }

    val errorMessage: String? get() = (stage as? TopUpStage.Failure)?.message
}

/** Where a top-up stands. */
sealed interface TopUpStage {
    data object Input : TopUpStage

    /** The bank page is open; the app polls the payment. */
    data object Processing : TopUpStage

    /** The bank did not answer in time. */
    data object Pending : TopUpStage

    data object Success : TopUpStage

    data class Failure(val message: String) : TopUpStage
}

/** The screens of the top-up flow. */
enum class TopUpScreenState { FORM, WAITING_FOR_BANK, PROCESSING, FAILED, SUCCESS }
