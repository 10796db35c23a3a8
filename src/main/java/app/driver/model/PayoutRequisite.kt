@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import java.time.Instant

@Serializable
data class PayoutRequisite(
    val id: Long,
    val kind: String = "",
    val mask: String = "",
    val bankId: String = "",
    val bankName: String = "",
    val status: String = "",
    val needsCode: Boolean = false,
    val lastUsed: Boolean = false,
    val blockedReason: String = "",
    val createdAt: Instant? = null,
    val cardExp: String = "",
    val cooldownUntil: Instant? = null,
    val inactiveReason: String = "",
) {
    val payoutKind: CardType get() = CardType.fromValue(kind)
    /**
     * Any status other than blocked or inactive counts as active, including an empty one.
     */
    val isActive: Boolean get() = status != "blocked" && status != "inactive"

    companion object
}
