package ru.dalbetix.driver.geo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import app.geo2.GeoTracker
import app.geo2.handleReceivedLocations
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.launch

/** Receives the location PendingIntent (fused 7101 or platform 7102) and stores its fixes. */
class GeoLocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val fused = LocationResult.hasResult(intent)
        val locations = if (fused) {
            LocationResult.extractResult(intent)?.locations.orEmpty()
        } else {
            @Suppress("DEPRECATION")
            listOfNotNull(intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED))
        }
        if (locations.isEmpty()) return
        val pending = goAsync()
        val appContext = context.applicationContext
        GeoTracker.scope.launch { handleReceivedLocations(pending, appContext, locations, fused) }
    }
}
