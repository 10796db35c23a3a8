package app.geo2

import android.content.BroadcastReceiver
import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun RefreshAfterDelayJob(context: Context, result: BroadcastReceiver.PendingResult) {
    try {
        // The refresh gets at most 8 seconds; the broadcast is always finished.
        withTimeoutOrNull(8_000) { ConsentOnJob(context) }
        // Scheduling still runs after a timeout, but not if the refresh threw.
        GeoWorkScheduler.schedule(context)
    } finally {
        result.finish()
    }
}
