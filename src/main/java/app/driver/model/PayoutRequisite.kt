/*
 * Describes one payout requisite read from snake_case keys. Every field except id has a default,
 * so sparse input still decodes, and the Instant fields go through InstantSerializer. The derived
 * properties map kind to a CardType, treat status as active unless it is "blocked" or "inactive",
 * and turn lastUsed into a sort key.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import java.time.Instant

@Serializable
data class PayoutRequisite(
    val id: Long,
    val kind: String = "",
    val mask: String = "",
    @SerialName("bank_id") val bankId: String = "",
    @SerialName("bank_name") val bankName: String = "",
    val status: String = "",
    @SerialName("needs_code") val needsCode: Boolean = false,
    @SerialName("last_used") val lastUsed: Boolean = false,
    @SerialName("blocked_reason") val blockedReason: String = "",
    @SerialName("created_at") val createdAt: Instant? = null,
    @SerialName("card_exp") val cardExp: String = "",
    @SerialName("cooldown_until") val cooldownUntil: Instant? = null,
    @SerialName("inactive_reason") val inactiveReason: String = "",
) {
    val payoutKind: CardType get() = CardType.fromValue(kind)
    /**
     * An empty or unknown status counts as active.
     */
    val isActive: Boolean get() = status != "blocked" && status != "inactive"

    /** The requisite the last payout went to is the default one and comes first. */
    val isDefault: Boolean get() = lastUsed
    /**
     * Sorting ascending on this puts the last-used requisite (0) ahead of all the others (1).
     */
    val priority: Int get() = if (lastUsed) 0 else 1

    companion object
}
