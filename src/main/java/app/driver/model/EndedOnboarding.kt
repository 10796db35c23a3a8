/*
 * Serializable record whose every property has a default, so any key may be absent; endedAt uses
 * the file-wide InstantSerializer.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class EndedOnboarding(
    val id: String = "",
    val status: String = "",
    val carId: String = "",
    val endedAt: Instant? = null,
    val message: String = "",
)
