/*
 * Sleeps until at, then refreshes the tracker and fetches settings. An instant already past, say
 * -5000 ms away, is clamped to no delay.
 */
package app.geo2

import android.content.Context
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.delay

internal suspend fun delayedCheck(at: Instant, context: Context) {
    val delayMillis = Duration.between(Instant.now(), at).toMillis()

    delay(delayMillis.coerceAtLeast(0L))

    GeoTracker.refresh(context, false)
    GeoTracker.getTracker(context).fetchSettings()
}
