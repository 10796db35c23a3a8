package app.geo2

import java.time.Instant

// Normal or an active frequent-tracking window.
data class On(
    val mode: GeoTrackingMode,
    val intervalMs: Long,
    val frequentUntil: Instant?,
) : UpdateSchedule
