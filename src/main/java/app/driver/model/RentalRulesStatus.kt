/*
 * Holds a rental rules status whose four properties resolve from a presence mask, and adds a
 * declined check plus a date helper built on that check.
 */
package app.driver.model

import java.time.Instant

/**
 * Bits of [seen] mark which elements were present in the input; absent ones take their defaults.
 */
@kotlinx.serialization.Serializable(with = RentalRulesStatusSerializer::class)
class RentalRulesStatus(
    seen: Int,
    status: String?,
    current: RulesCurrent?,
    pending: RulesPending?,
    message: String?
) {
    val status: String = if ((seen and 1) == 0) "" else status!!
    val current: RulesCurrent? = if ((seen and 2) == 0) null else current
    val pending: RulesPending? = if ((seen and 4) == 0) null else pending
    val message: String = if ((seen and 8) == 0) "" else message!!

    fun isDeclined(): Boolean {
        // The match is exact and case-sensitive. An absent status resolves to an empty string,
        // which never counts as declined.
        return status == "declined"
    }

    /**
     * Returns the pending rules' effective date while the rules are declined and that date is still ahead of [now].
     */
    fun effectiveEnd(now: Instant): Instant? {
        val effectiveDate = pending?.effectiveFrom
        // isBefore is strict: with a declined status and effectiveFrom at T, now = T minus one
        // second returns T, but now = T returns null. A missing pending or effectiveFrom also
        // returns null.
        if (effectiveDate != null && isDeclined() && now.isBefore(effectiveDate)) {
            return effectiveDate
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RentalRulesStatus) {
            return false
        }
        if (status != other.status) {
            return false
        }
        // current and pending are compared with their own equals, so this equality goes only as
        // deep as those types define.
        if (current != other.current) {
            return false
        }
        if (pending != other.pending) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = result * 31 + (current?.hashCode() ?: 0)
        result = result * 31 + (pending?.hashCode() ?: 0)
        result = result * 31 + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "RentalRulesStatus(status=" + status + ", current=" + current + ", pending=" + pending +
            ", message=" + message + ")"
    }

    companion object
}
