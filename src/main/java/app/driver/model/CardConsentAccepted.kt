package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty object decodes to zeros, false and null.
 */
@Serializable
data class CardConsentAccepted(
    val id: Long = 0L,
    val generation: Int = 0,
    val version: Int = 0,
    @Serializable(with = InstantSerializer::class)
    val signedAt: Instant? = null,
    val pdfReady: Boolean = false,
) {
    companion object
}
