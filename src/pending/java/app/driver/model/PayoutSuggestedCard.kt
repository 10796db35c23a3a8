package app.driver.model

import kotlin.String

@kotlinx.serialization.Serializable(with = PayoutSuggestedCardSerializer::class)
data class PayoutSuggestedCard(
    val mask: String = "",
    val last4: String = "",
    val cardExp: String? = null,
    val source: String = "",
) {
    /** The mask, else "•• " with the last four digits, else an empty string. */
    fun displayMask(): String {
        // ifBlank treats whitespace as blank, so mask " " with last4 "1234" gives "•• 1234".
        val full = mask.ifBlank {
            last4.takeIf { it.isNotBlank() }?.let { "•• $it" }
        }
        return full ?: ""
    }
}
