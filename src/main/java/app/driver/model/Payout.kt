/*
 * A serializable payout record whose text fields become a typed status and flags: status maps to a
 * CardStatus2 value, while state alone feeds the review and bank-refusal checks.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class Payout(
    val id: Long,
    val status: String = "",
    val state: String = "",
    @SerialName("status_text") val statusText: String = "",
    val amount: Double = 0.0,
    val fee: Double = 0.0,
    @SerialName("to_receive") val toReceive: Double = 0.0,
    val method: String = "",
    @SerialName("recipient_mask") val recipientMask: String = "",
    @SerialName("created_at") @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
    @SerialName("completed_at") @Serializable(with = InstantSerializer::class) val completedAt: Instant? = null,
    @SerialName("failure_text") val failureText: String = "",
    val steps: List<PayoutStep> = emptyList()
) {
    /**
     * Matches status case-insensitively, so "Success" gives SUCCESS and both spellings of
     * cancelled give CANCELLED; any other text, including the empty default, gives PENDING.
     */
    fun getStatusEnum(): CardStatus2 {
        return when (status?.lowercase()) {
            "success" -> CardStatus2.SUCCESS
            "failed" -> CardStatus2.FAILED
            "canceled","cancelled" -> CardStatus2.CANCELLED
            else -> CardStatus2.PENDING
        }
    }

    /**
     * Compares state exactly, with case, against two values; status plays no part here.
     */
    val isManualReview: Boolean get() = state == "bank_unknown" || state == "manual_review"

    val isRejectedOrRefunding: Boolean get() = state == "bank_rejected" || state == "refunding"

    /** The bank refused the transfer after the debit. */
    val hasBankError: Boolean get() = isRejectedOrRefunding

    /** An SBP transfer arrives at once. */
    val isInstant: Boolean get() = CardType.fromValue(method) == CardType.SBP
}
