@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

/** Подписанный ПЭП регламент. */
@Serializable
data class PepAccepted(
    val version: Int = 0,
    @SerialName("signed_at") val signedAt: Instant? = null,
    val method: String = "",
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
)
