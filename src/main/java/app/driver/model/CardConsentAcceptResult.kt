/*
 * Holds the fields of a card consent accept response: status, id, version, signing time and PDF
 * readiness. Every field has a default, so keys missing from the input decode to those defaults.
 * Instant values use InstantSerializer throughout the file.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardConsentAcceptResult(
    @SerialName("status")
    val status: String = "",
    @SerialName("id")
    val id: Long = 0L,
    @SerialName("version")
    val version: Int = 0,
    @SerialName("signed_at")
    val signedAt: Instant? = null,
    @SerialName("pdf_ready")
    val pdfReady: Boolean = false
)
