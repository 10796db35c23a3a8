/*
 * Decodes an acceptance result in which every field has a default, so an empty object still
 * parses; signed_at goes through InstantSerializer and may be null.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PdnAcceptResult(
    val status: String = "",
    val version: Int = 0,
    val edition: String = "",
    @SerialName("signed_at") @Serializable(with = InstantSerializer::class) val signedAt: Instant? = null,
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
)
