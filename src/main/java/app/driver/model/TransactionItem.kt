package app.driver.model

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * id, kind, status, amount and createdAt have no defaults, so decoding fails when any of them is
 * absent.
 */
@Serializable
data class TransactionItem(
    val id: Int,
    val kind: TransactionItemType,
    val orderId: String? = null,
    val status: TransactionStatus,
    val amount: Double,
    val desiredAmount: Double? = null,
    val actualAmount: Double? = null,
    val paymentMethod: String? = null,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    val yandexTransactionId: String? = null,
) {
    companion object {
        /**
         * Ten slots match the ten properties in order. Only kind, index 1, has its serializer
         * given.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf<KSerializer<*>?>(
                null,
                TransactionItemType.serializer(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )
    }
}
