package app.driver.model

import java.time.Instant

@kotlinx.serialization.Serializable
data class BoundCard(
    val id: String,
    val mask: String = "",
    val last4: String = "",
    val cardExp: String? = null,
    val isPrimary: Boolean = false,
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    val addedAt: Instant? = null,
    // Whether the card may be deleted; defaults to false.
    val canDelete: Boolean = false,
    /**
     * Reason why deletion is blocked, or null.
     */
    val deleteBlockedReason: String? = null,
    /**
     * Whether the card is ready for payouts; defaults to false.
     */
    val payoutReady: Boolean = false,
) {
    /**
     * The mask, else "•• " with the last four digits, else "Карта".
     */
    fun displayMask(): String {
        // A mask or last4 made only of whitespace counts as blank. Mask "" with last4 "1234" gives
        // "•• 1234", and both blank give "Карта".
        val full = mask.ifBlank {
            last4.takeIf { it.isNotBlank() }?.let { "•• $it" }
        }
        return full ?: "Карта"
    }
}
