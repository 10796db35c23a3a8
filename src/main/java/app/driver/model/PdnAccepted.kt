/*
 * Serializable record whose signed_at and pdf_ready keys map to camelCase fields; every field has
 * a default, so any key may be absent.
 */
package app.driver.model

import java.time.Instant

@kotlinx.serialization.Serializable
data class PdnAccepted(
    val version: Int = 0,
    val edition: String = "",
    @kotlinx.serialization.SerialName("signed_at")
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    val signedAt: Instant? = null,
    @kotlinx.serialization.SerialName("pdf_ready") val pdfReady: Boolean = false,
)
