package app.driver.model

import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Every field has a default, and textFormat falls back to plain rather than an empty string.
 */
@Serializable
data class CardConsentDocument(
    val id: Long = 0,
    val docType: String = "",
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    val textFormat: String = "plain",
    val textSha256: String = "",
    @Serializable(with = InstantSerializer::class) val openedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val reachedEndAt: Instant? = null,
)
