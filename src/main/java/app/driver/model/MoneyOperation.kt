/*
 * Holds one money operation for serialization. id, kind, status, amount and created_at must be
 * present, and every other field may be absent and then defaults to null.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MoneyOperation(
    val id: String,
    val kind: OperationKind,
    val status: TransactionStatus,
    val amount: Double,
    @SerialName("discount_percent") val discountPercent: Int? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    val description: String? = null,
    val category: String? = null,
    @SerialName("payout_id") val payoutId: Long? = null,
    val method: String? = null,
    @SerialName("recipient_mask") val recipientMask: String? = null,
    @SerialName("created_at") @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
)
