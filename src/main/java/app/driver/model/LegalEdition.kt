package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any field may be absent from the input.
 */
@Serializable
data class LegalEdition(
    val version: Int = 0,
    val status: String = "",
    @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val effectiveTo: Instant? = null,
    val sha256: String = "",
    val textFormat: String = "plain",
    val changesSummary: String = "",
)
