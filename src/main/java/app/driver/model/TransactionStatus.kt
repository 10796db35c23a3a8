package app.driver.model

import kotlinx.serialization.Serializable

/** Статус платежа. */
@Serializable(with = TransactionStatusSerializer::class)
enum class TransactionStatus {
    PENDING,
    SUCCESS,
    FAILED,
}
