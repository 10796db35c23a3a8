/*
 * Serializable snapshot of the current rules: version, sha256, method and two nullable instants
 * read through InstantSerializer, with a default for every property.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class RulesCurrent(val version: Int = 0, @SerialName("effective_from") @Serializable(with = InstantSerializer::class) val effectiveFrom: Instant? = null, val sha256: String = "", @SerialName("accepted_at") @Serializable(with = InstantSerializer::class) val acceptedAt: Instant? = null, val method: String = "") {
    companion object
}
