package app.geo2

import java.time.Instant

/**
 * A null timestamp means never; storage maps a stored 0 to null.
 */
data class SendState(
    val lastAttemptAt: Instant?, val failures: Int, val lastSentAt: Instant?
)
