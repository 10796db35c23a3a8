@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Подписанный ПЭП регламент. */
@Serializable
data class PepAccepted(
    val version: Int = 0,
    val signedAt: Instant? = null,
    val method: String = "",
    val pdfReady: Boolean = false,
)
