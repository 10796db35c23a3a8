/*
 * Feeds platform LocationManager updates into processLocations on the service's IO scope, flagged
 * as not coming from update requests. Batched deliveries are split, so each location gets its own
 * coroutine and storage pass.
 */
package app.geo2

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.dalbetix.driver.geo.GeoFrequentService

internal class GeoLocationListener(
    private val service: GeoFrequentService,
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // The application context is read on the callback thread before launching, and the
        // coroutine uses that captured value.
        val context = service.applicationContext
        val locations = listOf(location)
        service.scope.launch(Dispatchers.IO) {
            processLocations(context, locations, false)
        }
    }

    override fun onLocationChanged(locations: MutableList<Location>) {
        for (location in locations) {
            onLocationChanged(location)
        }
    }

    /**
     * Provider, status and flush events are ignored; only location deliveries lead to work.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?,
    ) = Unit

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit

    override fun onFlushComplete(requestCode: Int) = Unit
}
