/*
 * Holds one return reason: a required code, a title, flags for free, available and needs-review,
 * and an optional hint, read and written through ReturnReasonSerializer. The constructor reads a
 * presence mask, rejects input without code and fills every other absent field with its default.
 * equals, hashCode and toString cover all six fields but not the mask.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

@kotlinx.serialization.Serializable(with = ReturnReasonSerializer::class)
@OptIn(InternalSerializationApi::class)
public class ReturnReason(seen: Int,
                          code: String,
                          title: String,
                          free: Boolean,
                          available: Boolean,
                          needsReview: Boolean,
                          hint: String?)
{
    public val code: String
    public val title: String
    public val free: Boolean
    public val available: Boolean
    public val needsReview: Boolean
    public val hint: String?

    // Each bit of seen marks a field present in the input; "code" is required, the rest take their defaults.
    init { if (1 != (1 and seen)) throwMissingFieldException(seen, 1, ReturnReasonSerializer.descriptor)
        this.code = code
    }
    init { if ((seen and 2) == 0) this.title = ""
        else this.title = title

        if ((seen and 4) == 0) this.free = false
        else this.free = free

        // available is the one flag that defaults to true; for example seen = 0x9 keeps code and
        // available as passed, leaves title empty, sets free and needsReview to false and sets
        // hint to null.
        if ((seen and 8) == 0) this.available = true
        else this.available = available

        if ((seen and 16) == 0) this.needsReview = false
        else this.needsReview = needsReview

        if ((seen and 32) == 0) this.hint = null
        else this.hint = hint
    }

    override fun equals(other: Any?): Boolean { if (this === other) return true
        if (other !is ReturnReason) return false
        if  (code != other.code) return false
        if  (title != other.title) return false
        if  (free != other.free) return false
        if  (available != other.available) return false
        if  (needsReview != other.needsReview) return false
        if  (hint != other.hint) return false
        return true
    }

    override fun hashCode(): Int {
        var hc   = code.hashCode()
                hc = hc * 31 + title.hashCode()
                hc = hc * 31 + free.hashCode()
                hc = hc * 31 + available.hashCode()
                hc = hc * 31 + needsReview.hashCode()
                hc = hc * 31 + (hint?.hashCode() ?: 0)
        return hc
    }

    override fun toString(): String {
        return "ReturnReason(code=$code, title=$title, free=$free, available=$available, needsReview=$needsReview, hint=$hint)"
    }

    public companion object
}
