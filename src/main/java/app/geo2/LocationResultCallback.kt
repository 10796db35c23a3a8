/*
 * Receives fused location batches and passes each whole batch, flagged as an update result, to
 * processLocations on the service's IO scope.
 */
package app.geo2

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.dalbetix.driver.geo.GeoFrequentService

internal class LocationResultCallback(
    private val service: GeoFrequentService,
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val locations = result.locations
        val context = service.applicationContext
        service.scope.launch(Dispatchers.IO) {
            processLocations(context, locations, true)
        }
    }
}
