package app.driver.model

import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Every field has a default, so an empty object decodes. Both instants go through
 * InstantSerializer.
 */
@Serializable
data class RulesCurrent(val version: Int = 0, @Serializable(with = InstantSerializer::class) val effectiveFrom: Instant? = null, val sha256: String = "", @Serializable(with = InstantSerializer::class) val acceptedAt: Instant? = null, val method: String = "") {
    companion object
}
