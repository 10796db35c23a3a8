package app.driver.model

import kotlin.String

@kotlinx.serialization.Serializable(with = PayoutSuggestedCardSerializer::class)
data class PayoutSuggestedCard(
    val mask: String = "",
    val last4: String = "",
    val cardExp: String? = null,
    val source: String = "",
) {
    /** Builds the value from decoded fields; each bit of [seen] marks a field that was present. */
    constructor(seen: Int, mask: String?, last4: String?, cardExp: String?, source: String?) : this(
        if ((seen and 1) == 0) "" else mask!!,
        if ((seen and 2) == 0) "" else last4!!,
        if ((seen and 4) == 0) null else cardExp,
        if ((seen and 8) == 0) "" else source!!,
    )

    /** The mask, else "•• " with the last four digits, else an empty string. */
    fun displayMask(): String {
        // ifBlank treats whitespace as blank, so mask " " with last4 "1234" gives "•• 1234".
        val full = mask.ifBlank {
            last4.takeIf { it.isNotBlank() }?.let { "•• $it" }
        }
        return full ?: ""
    }
}
