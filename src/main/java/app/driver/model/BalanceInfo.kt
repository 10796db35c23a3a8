/*
 * Holds a balance amount and an optional sync instant, read from the "synced_at_iso" key through
 * InstantSerializer.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import java.time.Instant

@Serializable
data class BalanceInfo(
    val balance: Double,
    @SerialName("synced_at_iso")   val syncedAt: Instant? = null,
) {
    companion object
}
