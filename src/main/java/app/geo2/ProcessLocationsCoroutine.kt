/*
 * Stores the incoming points and drains the tracker's queue only when storePoints returns true.
 * Settings are refreshed afterwards in every case.
 */
package app.geo2

import android.content.Context
import android.location.Location

internal suspend fun processLocations(
    context: Context,
    locations: List<Location>,
    isUpdateLocation: Boolean,
) {
    if (GeoTracker.storePoints(context, locations, isUpdateLocation)) {
        GeoTracker.getTracker(context).drainQueue()
    }

    GeoTracker.getTracker(context).refreshSettings()
}
