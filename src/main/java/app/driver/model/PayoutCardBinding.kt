/*
 * Holds the reply about binding a payout card and maps its status string onto RequestStatus by
 * matching it in lowercase, so "ACTIVE" also becomes ACTIVE.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * bindingId has no default, so input without binding_id cannot be decoded; every other field falls
 * back to an empty string or null.
 */
@Serializable
data class PayoutCardBinding(
    @SerialName("binding_id") val bindingId: Long,
    val status: String = "",
    @SerialName("payment_url") val paymentUrl: String = "",
    @Serializable(with = InstantSerializer::class)
    @SerialName("expires_at") val expiresAt: Instant? = null,
    val requisite: PayoutRequisite? = null,
    val error: String = "",
) {
    // Неизвестные значения статуса считаются ожидающими
    fun toStatus(): RequestStatus =
        when (status.lowercase()) {
            "active" -> RequestStatus.ACTIVE
            "rejected" -> RequestStatus.REJECTED
            "expired" -> RequestStatus.EXPIRED
            "failed" -> RequestStatus.FAILED
            else -> RequestStatus.PENDING
        }
}
