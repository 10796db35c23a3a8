/*
 * Holds one promo code in effect for the driver, built by ActivePromoCodeSerializer through a
 * constructor that takes a bitmask of which fields were decoded. The first three fields must be
 * present or construction throws, while the other three fall back to 0 or null. describe() turns
 * the discount and its limits into a short display string through DisplayFormats. equals, hashCode
 * and toString cover all six fields.
 */
@file:OptIn(InternalSerializationApi::class)

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

@kotlinx.serialization.Serializable(with = ActivePromoCodeSerializer::class)
class ActivePromoCode {
    val code: String
    val discountType: String
    val discountValue: Double
    val days: Int
    val chargesLeft: Int?
    val chargesTotal: Int?

    constructor(
        seen: Int,
        code: String,
        discountType: String,
        discountValue: Double,
        days: Int,
        chargesLeft: Int?,
        chargesTotal: Int?,
    ) {
        // Первые три поля обязательны.
        if (7 != (seen and 7)) {
            // Bits 1, 2 and 4 must all be set. For seen = 5, 5 and 7 gives 5, not 7, so the
            // missing field is reported against the serializer's descriptor.
            throwMissingFieldException(seen, 7, ActivePromoCodeSerializer.descriptor)
        }
        this.code = code
        this.discountType = discountType
        this.discountValue = discountValue

        // When bit 8 is clear, the passed days is ignored and 0 is stored. Bits 16 and 32 do the
        // same for the two charge counts with null, so seen = 7 gives days 0 and both counts null.
        this.days = if (seen and 8 == 0) 0 else days
        this.chargesLeft = if (seen and 16 == 0) null else chargesLeft
        this.chargesTotal = if (seen and 32 == 0) null else chargesTotal
    }

    fun describe(): String {
        val sb = StringBuilder()
        // Percent discounts go through formatAmount with 0 as its second argument and get a
        // trailing percent sign. Any other type goes through formatRubles. Both get the same
        // escaped leading character.
        val tariff = if (this.discountType == "percent")
            "\u2212${DisplayFormats.formatAmount(this.discountValue, 0)}%"
        else
            "\u2212${DisplayFormats.formatRubles(this.discountValue, false)}"
        sb.append(tariff)
        val days = this.days
        // A positive chargesTotal takes precedence over days, and a zero, negative or null total
        // falls back to days. chargesTotal 3 with days 7 gives 3, chargesTotal 0 with days 7 gives
        // 7, and both 0 skips the phrase.
        val total = this.chargesTotal?.takeIf { it > 0 }
        val shown = total ?: days
        if (shown > 0) {
            // The count handed to pluralForm is worked out the same way as shown, so the two
            // always agree.
            val word =
                DisplayFormats.pluralForm(total?.takeIf { it > 0 } ?: days, "\u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0435", "\u0441\u043f\u0438\u0441\u0430\u043d\u0438\u044f", "\u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0439")
            sb.append(" на $word аренды")
        }
        val left = this.chargesLeft
        // chargesLeft is appended whenever it is non-null, even when it is 0, whether or not the
        // charge phrase was written.
        if (left != null) {
            sb.append(", осталось $left")
        }
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivePromoCode) return false
        val it = other
        if (this.code != it.code) return false
        if (this.discountType != it.discountType) return false
        // compareTo keeps this double comparison in line with hashCode: NaN matches NaN, and 0.0
        // differs from -0.0.
        if (this.discountValue.compareTo(it.discountValue) != 0) return false
        if (this.days != it.days) return false
        if (this.chargesLeft != it.chargesLeft) return false
        if (this.chargesTotal != it.chargesTotal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.code.hashCode()
        result = 31 * result + this.discountType.hashCode()
        result = 31 * result + this.discountValue.hashCode()
        result = 31 * result + this.days
        result = 31 * result + (this.chargesLeft?.hashCode() ?: 0)
        result = 31 * result + (this.chargesTotal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActivePromoCode(code=${this.code}, discountType=${this.discountType}, discountValue=${this.discountValue}, days=${this.days}, chargesLeft=${this.chargesLeft}, chargesTotal=${this.chargesTotal})"

    companion object
}
