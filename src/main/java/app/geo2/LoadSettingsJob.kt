/*
 * Takes the tracker from GeoTracker.getTracker for this context and calls its fetchSettings.
 */
package app.geo2

import android.content.Context

internal suspend fun LoadSettingsJob(context: Context) {
    GeoTracker.getTracker(context).fetchSettings()
}
