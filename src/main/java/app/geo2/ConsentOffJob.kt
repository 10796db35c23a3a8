package app.geo2

import android.content.Context

internal suspend fun ConsentOffJob(context: Context) {
    // Same refresh as ConsentOnJob, but with forceUpdate set to false.
    GeoTracker.refresh(context, forceUpdate = false)
}
