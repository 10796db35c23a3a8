/*
 * Takes the tracker for this context and calls its refreshSettings, nothing else.
 */
package app.geo2

import android.content.Context

internal suspend fun SaveStateJob(context: Context) {
    val tracker = GeoTracker.getTracker(context)
    tracker.refreshSettings()
}
