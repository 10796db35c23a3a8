package app.geo2

import android.content.Context

/**
 * Clears the flag that applySettings sets before the tracker is reset.
 */
internal suspend fun resetTracker(context: Context) {
    GeoTracker.isSyncing = false
    GeoTracker.getTracker(context).resetAsync()
}
