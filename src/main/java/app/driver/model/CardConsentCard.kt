/*
 * Holds whether a card is bound and its last four digits. It is built either from a presence mask
 * or with no arguments, and both paths give false and null for missing values; equality and
 * hashing use both fields.
 */
package app.driver.model

public class CardConsentCard
{
    public val bound: Boolean
    public val last4: String?

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public constructor(seen: Int, last4: String?, bound: Boolean) {
        // Bit 1 is bound and bit 2 is last4, the reverse of the parameter order.
        this.bound = if ((seen and 1) == 0) false else bound
        if ((seen and 2) == 0) this.last4 = null
        else this.last4 = last4
    }

    public constructor() {
        bound = false
        last4 = null
    }

    override fun equals(other: Any?): Boolean { if (this === other) return true
        if (other !is CardConsentCard) return false
        if  (bound != other.bound) return false
        if  (last4 != other.last4) return false
        return true
    }

    override fun hashCode(): Int {
        return bound.hashCode() * 31 + (last4?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "CardConsentCard(bound=$bound, last4=$last4)"
    }

    public companion object
}
