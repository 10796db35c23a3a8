/*
 * Fetches the tracker for the context and suspends until it has refreshed its settings.
 */
package app.consent

import android.content.Context
import app.geo2.GeoTracker
import kotlinx.coroutines.CoroutineScope

class GeoHelpWaitAction(
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val tracker = GeoTracker.getTracker(context)
        tracker.refreshSettings()
    }
}
