package app.geo2

import android.location.LocationManager
import app.api.ServerNotice
import app.api.SessionExpiredError
import app.driver.model.GeoPoint
import app.driver.model.GeoSettings
import java.time.Duration
import java.time.Instant

// ── Timing and send rules ────────────────────────────────────────────────

internal val fixTimeout = Duration.ofMinutes(2)

internal val probeTimeout = Duration.ofSeconds(20)

internal val pollInterval = Duration.ofSeconds(30)

internal val staleAfter = Duration.ofMinutes(15)

/** First wait after a failed send; each further failure doubles it. */
internal val failureBackoffStep = Duration.ofSeconds(30)

internal val maxFailureBackoff = Duration.ofMinutes(15)

/** HTTP codes after which a failed send is dropped instead of retried. */
private val nonRetryCodes = setOf(400, 413, 422)

/** Merges both lists, drops duplicate points (same time and coordinates),
 * sorts them and keeps at most the last 3000. */
internal fun mergeForSend(collected: ArrayList<GeoPoint>, fromTracker: List<GeoPoint>): List<GeoPoint> {
    // Tracker points come first, so duplicates keep the tracker's copy.
    val merged = (fromTracker + collected)
        .distinctBy { it.at to (it.lat to it.lon) }
        .sortedBy { it.at }
    // Sorted by time, so this keeps the newest 3000.
    return merged.takeLast(3000)
}

/** Decides what to do after a failed send. */
internal fun classifyError(e: Throwable): SendResult = when {
    e is SessionExpiredError -> SendResult.SIGNED_OUT
    // 404 maps to UNSUPPORTED; unlisted codes fall through to RETRY.
    e is ServerNotice && e.code == 404 -> SendResult.UNSUPPORTED
    e is ServerNotice && e.code in nonRetryCodes -> SendResult.DROP
    else -> SendResult.RETRY
}

/** Picks gps or network from the available providers in the preferred
 * order, falling back to passive. */
internal fun pickProvider(available: Set<String>, preferGps: Boolean): String? {
    val order = if (preferGps) {
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    } else {
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
    }
    // Null when no gps, network or passive provider is available.
    return order.firstOrNull { it in available }
        ?: LocationManager.PASSIVE_PROVIDER.takeIf { it in available }
}

// ── Scheduling ───────────────────────────────────────────────────────────

// Update schedule from the tracking settings; an expired frequent window
// falls back to the default normal interval.
internal fun scheduleFor(settings: GeoSettings?, now: Instant): UpdateSchedule {
    if (settings == null || !settings.tracking) return NoSchedule
    val frequent = settings.mode == "frequent"
    // A frequent mode with no end time stays active.
    val frequentActive = frequent &&
        (settings.frequentUntil?.isAfter(now) ?: true)
    val seconds = settings.intervalSeconds
    return if (frequentActive) {
        // Non-positive becomes 30 s, clamped to 10–120 s; 5 gives 10 000 ms.
        val secs = (if (seconds > 0) seconds else 30).coerceIn(10, 120).toLong()
        On(GeoTrackingMode.FREQUENT, secs * 1000, settings.frequentUntil)
    } else {
        // An expired frequent window uses 300 s, ignoring its interval.
        val normalSeconds = if (frequent) 300 else seconds
        // Non-positive becomes 300 s, clamped to 60–900; 30 gives 60 000 ms.
        val secs = (if (normalSeconds > 0) normalSeconds else 300).coerceIn(60, 900).toLong()
        On(GeoTrackingMode.NORMAL, secs * 1000, null)
    }
}
