/*
 * Holds one legal document edition for kotlinx.serialization, mapping snake_case keys to
 * properties and decoding both instant fields through InstantSerializer. Every property has a
 * default, so any key may be absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class LegalEdition(
    val version: Int = 0,
    val status: String = "",
    @SerialName("effective_from") @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,
    @SerialName("effective_to") @Serializable(with = InstantSerializer::class)
    val effectiveTo: Instant? = null,
    val sha256: String = "",
    @SerialName("text_format") val textFormat: String = "plain",
    @SerialName("changes_summary") val changesSummary: String = "",
)
