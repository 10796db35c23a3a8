/*
 * Holds a payout quote decoded by PayoutQuoteSerializer. The constructor receives every element
 * plus a presence mask, demands quote_id, and resolves each other property to its argument or a
 * default. Equality and hashing cover all twelve resolved properties, comparing doubles with
 * compareTo so that equality agrees with Double.hashCode. The companion supplies the list
 * serializer that the serializer casts and uses for element 11.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Bits of [seen] mark which elements were present in the input; absent ones take their defaults.
 */
@Serializable(with = PayoutQuoteSerializer::class)
class PayoutQuote(
    seen: Int,
    quoteId: String?,
    amount: Double,
    fee: Double,
    toReceive: Double,
    total: Double,
    requisiteId: Long,
    recipientMask: String?,
    requiresCode: Boolean,
    requiresApproval: Boolean,
    expiresAt: Instant?,
    etaText: String?,
    warnings: List<String>?
) {
    /**
     * Initializers run in declaration order, so this check runs before quoteId!! and an absent
     * quote_id surfaces as a missing-field error rather than a NullPointerException; for example,
     * seen = 2, with only amount present, throws here.
     */
    init {
        // quote_id is the only required element
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, PayoutQuoteSerializer.descriptor)
        }
    }

    val quoteId: String = quoteId!!
    /**
     * Each bit is 1 shl the element's descriptor index, so amount at index 1 is bit 2 and warnings
     * at index 11 is bit 2048.
     */
    val amount: Double = if ((seen and 2) == 0) 0.0 else amount
    val fee: Double = if ((seen and 4) == 0) 0.0 else fee
    val toReceive: Double = if ((seen and 8) == 0) 0.0 else toReceive
    val total: Double = if ((seen and 16) == 0) 0.0 else total
    val requisiteId: Long = if ((seen and 32) == 0) 0L else requisiteId
    /**
     * String and list properties use !! when their bit is set, so a null argument there throws
     * NullPointerException instead of taking the default.
     */
    val recipientMask: String = if ((seen and 64) == 0) "" else recipientMask!!
    val requiresCode: Boolean = if ((seen and 128) == 0) false else requiresCode
    val requiresApproval: Boolean = if ((seen and 256) == 0) false else requiresApproval
    val expiresAt: Instant? = if ((seen and 512) == 0) null else expiresAt
    val etaText: String = if ((seen and 1024) == 0) "" else etaText!!
    val warnings: List<String> = if ((seen and 2048) == 0) emptyList() else warnings!!

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PayoutQuote) {
            return false
        }
        if (quoteId != other.quoteId) {
            return false
        }
        // compareTo treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==, which
        // matches the Double.hashCode calls below.
        if (amount.compareTo(other.amount) != 0) {
            return false
        }
        if (fee.compareTo(other.fee) != 0) {
            return false
        }
        if (toReceive.compareTo(other.toReceive) != 0) {
            return false
        }
        if (total.compareTo(other.total) != 0) {
            return false
        }
        if (requisiteId != other.requisiteId) {
            return false
        }
        if (recipientMask != other.recipientMask) {
            return false
        }
        if (requiresCode != other.requiresCode) {
            return false
        }
        if (requiresApproval != other.requiresApproval) {
            return false
        }
        if (expiresAt != other.expiresAt) {
            return false
        }
        if (etaText != other.etaText) {
            return false
        }
        // List equality depends on content and order, so two quotes with the same warnings in a
        // different order are unequal.
        if (warnings != other.warnings) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = quoteId.hashCode()
        result = result * 31 + amount.hashCode()
        result = result * 31 + fee.hashCode()
        result = result * 31 + toReceive.hashCode()
        result = result * 31 + total.hashCode()
        result = result * 31 + requisiteId.hashCode()
        result = result * 31 + recipientMask.hashCode()
        result = result * 31 + requiresCode.hashCode()
        result = result * 31 + requiresApproval.hashCode()
        result = result * 31 + (expiresAt?.hashCode() ?: 0)
        result = result * 31 + etaText.hashCode()
        result = result * 31 + warnings.hashCode()
        return result
    }

    override fun toString(): String {
        return "PayoutQuote(quoteId=" + quoteId + ", amount=" + amount + ", fee=" + fee + ", toReceive=" + toReceive +
            ", total=" + total + ", requisiteId=" + requisiteId + ", recipientMask=" + recipientMask +
            ", requiresCode=" + requiresCode + ", requiresApproval=" + requiresApproval + ", expiresAt=" + expiresAt +
            ", etaText=" + etaText + ", warnings=" + warnings + ")"
    }

    companion object {
        // Only the warnings element needs a serializer built per class
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, null, null, null, null, null, null, null, null,
            ListSerializer(String.serializer())
        )
    }
}
