/*
 * Holds one edition of rules text, and its defaults must match those RulesEditionSerializer
 * assumes when it omits or restores fields.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable(with = RulesEditionSerializer::class)
data class RulesEdition(
    val version: Int = 0,
    val title: String = "",
    val effectiveFrom: Instant? = null,
    val sha256: String = "",
    val textFormat: String = "plain",
    val text: String = "",
    val changesSummary: String = "",
)
