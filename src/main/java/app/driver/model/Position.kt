/*
 * Holds a coordinate with parked and ignition flags, plus the instant it was seen, stored under
 * seen_at through InstantSerializer.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class Position(
  val lat: Double,
  val lng: Double,
  val parked: Boolean = false,
  val ignition: Boolean = false,
  @kotlinx.serialization.SerialName("seen_at") val seenAt: Instant,
)
