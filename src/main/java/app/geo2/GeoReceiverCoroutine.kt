package app.geo2

import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import kotlinx.coroutines.withTimeout

internal suspend fun handleReceivedLocations(
    pendingResult: BroadcastReceiver.PendingResult,
    context: Context,
    points: List<Location>,
    highAccuracy: Boolean,
) {
    try {
        // Work is capped at 8 seconds. finish() sits in finally, so the broadcast is released even
        // on timeout or error.
        withTimeout(8000L) {
            if (GeoTracker.storePoints(
                    context = context, locations = points, highAccuracy = highAccuracy
                )
            ) {
                // A send is queued only when storePoints reports true.
                GeoWorkScheduler.enqueueSend(context)
            }
        }
    } finally {
        pendingResult.finish()
    }
}
