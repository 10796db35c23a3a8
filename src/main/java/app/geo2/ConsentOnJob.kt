/*
 * Asks GeoTracker to refresh with forceUpdate true; RefreshAfterDelayJob runs it with an
 * eight-second timeout.
 */
package app.geo2

import android.content.Context

internal suspend fun ConsentOnJob(context: Context) {
    GeoTracker.refresh(context, forceUpdate = true)
}
