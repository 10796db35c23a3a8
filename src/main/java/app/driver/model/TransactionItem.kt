/*
 * Serializable transaction record in which id, kind, status, amount and createdAt have no defaults
 * and must be present. The order id, the desired and actual amounts, the payment method and the
 * external id may be absent and then stay null. createdAt is parsed by InstantSerializer, and the
 * companion keeps a per-property serializer table.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TransactionItem(
    val id: Int,
    @SerialName("type") val kind: TransactionItemType,
    @SerialName("order_id") val orderId: String? = null,
    val status: TransactionStatus,
    val amount: Double,
    @SerialName("desired_amount") val desiredAmount: Double? = null,
    @SerialName("actual_amount") val actualAmount: Double? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("created_at") @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    @SerialName("transaction_id") val yandexTransactionId: String? = null,
) {
    companion object {
        /**
         * Ten slots, one per property in declaration order; only index 1, kind, carries a
         * serializer, and the rest are null.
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
