package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Новая редакция правил аренды, ещё не вступившая в силу. */
@Serializable(with = RulesPendingSerializer::class)
data class RulesPending(
    val version: Int = 0,
    val effectiveFrom: Instant? = null,
    val appliesFrom: Instant? = null,
    val sha256: String = "",
    val changesSummary: String = "",
    val notifiedAt: Instant? = null,
    val decision: String = "",
    val returnDeadline: Instant? = null,
)
