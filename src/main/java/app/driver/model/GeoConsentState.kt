@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** Current geolocation consent state. */
@Serializable
data class GeoConsentState(
    val status: String = "required",
    val version: Int = 0,
    val canWithdraw: Boolean = true,
    val acceptedAt: Instant? = null,
)
