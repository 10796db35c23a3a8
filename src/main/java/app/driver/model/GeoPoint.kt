/*
 * Holds one location fix with optional accuracy, motion, altitude and battery readings; the
 * file-level setting serializes the Instant timestamp through InstantSerializer.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class GeoPoint(
    val lat: Double,
    val lon: Double,
    val accuracy: Float? = null,
    val speed: Float? = null,
    val heading: Float? = null,
    val altitude: Double? = null,
    val at: Instant,
    val source: String = "unknown",
    val battery: Int? = null,
    val charging: Boolean? = null,
)
