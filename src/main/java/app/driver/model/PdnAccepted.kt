package app.driver.model

import java.time.Instant

/**
 * Every field has a default, so missing keys decode without error.
 */
@kotlinx.serialization.Serializable
data class PdnAccepted(
    val version: Int = 0,
    val edition: String = "",
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    val signedAt: Instant? = null,
    val pdfReady: Boolean = false,
)
