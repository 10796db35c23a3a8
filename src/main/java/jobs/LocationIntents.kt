package jobs

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ru.dalbetix.driver.geo.GeoLocationReceiver

/** The location PendingIntents (fused 7101, platform 7102) that deliver fixes to [GeoLocationReceiver]. */
object LocationIntents {
    /** Mutable, so the location provider can add its fixes to the intent. */
    fun pendingIntent(context: Context, requestCode: Int): PendingIntent = PendingIntent.getBroadcast(
        context, requestCode, Intent(context, GeoLocationReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    )

    @SuppressLint("MissingPermission")
    fun startPlayUpdates(context: Context, intervalMs: Long, highAccuracy: Boolean) {
        val priority = if (highAccuracy) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY
        LocationServices.getFusedLocationProviderClient(context)
            .requestLocationUpdates(LocationRequest.Builder(priority, intervalMs).build(), pendingIntent(context, 7101))
    }
}
