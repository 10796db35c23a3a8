@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** Current geolocation consent state. */
@Serializable
data class GeoConsentState(
    val status: String = "required",
    val version: Int = 0,
    @SerialName("can_withdraw") val canWithdraw: Boolean = true,
    @SerialName("accepted_at") val acceptedAt: Instant? = null,
)
