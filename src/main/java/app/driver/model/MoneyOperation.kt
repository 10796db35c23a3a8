package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * id, kind, status, amount and createdAt have no default, so they are required. The other fields
 * fall back to null when absent.
 */
@Serializable
data class MoneyOperation(
    val id: String,
    val kind: OperationKind,
    val status: TransactionStatus,
    val amount: Double,
    val discountPercent: Int? = null,
    val paymentMethod: String? = null,
    val description: String? = null,
    val category: String? = null,
    val payoutId: Long? = null,
    val method: String? = null,
    val recipientMask: String? = null,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
)
