/*
 * Holds an optional timestamp and a via string, with Instant fields handled by InstantSerializer.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class PdnWithdrawn(
    val at: Instant? = null,
    val via: String = "",
)
