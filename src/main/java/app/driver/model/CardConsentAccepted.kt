/*
 * Serializable record of an id, generation, version, signing instant and PDF flag; every field has
 * a default, so any key may be absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class CardConsentAccepted(
    val id: Long = 0L,
    val generation: Int = 0,
    val version: Int = 0,
    @SerialName("signed_at") @Serializable(with = InstantSerializer::class)
    val signedAt: Instant? = null,
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
) {
    companion object
}
