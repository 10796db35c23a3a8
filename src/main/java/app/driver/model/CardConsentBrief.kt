/*
 * Holds a card consent summary whose six properties are resolved from a presence mask, with
 * equality, hashing and text form built from those resolved values rather than the raw arguments.
 */
package app.driver.model

import java.time.Instant

/**
 * Bits of [seen] mark which elements were present in the input; absent ones take their defaults.
 */
@kotlinx.serialization.Serializable(with = CardConsentBriefSerializer::class)
class CardConsentBrief(
    seen: Int,
    status: String?,
    generation: Int,
    signedAt: Instant?,
    canWithdraw: Boolean,
    canRevokeConsent: Boolean?,
    revokeBlockedReason: String?
) {
    /**
     * A set bit with a null status fails at the !! with NullPointerException; for example, seen =
     * 5 keeps status and signedAt, while generation becomes 0 and canWithdraw becomes false.
     */
    val status: String = if ((seen and 1) == 0) "" else status!!
    val generation: Int = if ((seen and 2) == 0) 0 else generation
    val signedAt: Instant? = if ((seen and 4) == 0) null else signedAt
    val canWithdraw: Boolean = if ((seen and 8) == 0) false else canWithdraw
    val canRevokeConsent: Boolean? = if ((seen and 16) == 0) null else canRevokeConsent
    val revokeBlockedReason: String? = if ((seen and 32) == 0) null else revokeBlockedReason

    /**
     * Two instances built from different masks are equal when their resolved values match, such as
     * an absent generation compared with an explicit 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardConsentBrief) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (generation != other.generation) {
            return false
        }
        if (signedAt != other.signedAt) {
            return false
        }
        if (canWithdraw != other.canWithdraw) {
            return false
        }
        if (canRevokeConsent != other.canRevokeConsent) {
            return false
        }
        if (revokeBlockedReason != other.revokeBlockedReason) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals with multiplier 31, mapping null fields
        // to 0, so equal instances hash alike.
        var result = status.hashCode()
        result = result * 31 + generation
        result = result * 31 + (signedAt?.hashCode() ?: 0)
        result = result * 31 + canWithdraw.hashCode()
        result = result * 31 + (canRevokeConsent?.hashCode() ?: 0)
        result = result * 31 + (revokeBlockedReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardConsentBrief(status=" + status + ", generation=" + generation + ", signedAt=" + signedAt +
            ", canWithdraw=" + canWithdraw + ", canRevokeConsent=" + canRevokeConsent +
            ", revokeBlockedReason=" + revokeBlockedReason + ")"
    }

    companion object
}
