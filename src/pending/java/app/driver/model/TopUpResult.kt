package app.driver.model

import kotlinx.serialization.Serializable

/** Результат создания пополнения. */
@Serializable
data class TopUpResult(
    val orderId: String,
    val paymentURL: String? = null,
    val feeAmount: Double? = null,
    val feePercent: Double? = null,
)
