/*
 * Finds a recent device location, using the fused provider when Google Play services is available
 * and the platform LocationManager otherwise. getRecentLocation picks the path, rejects fixes
 * older than fifteen minutes and reports which path was used. The other two methods each pair a
 * fresh single request with a last-known fallback under timeouts.
 */
package app.geo2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.os.CancellationSignal
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.Executors
import kotlinx.coroutines.withTimeoutOrNull

internal object LocationFetcher {
    /**
     * 900,000 ms is fifteen minutes; older fixes are dropped.
     */
    private const val LOCATION_MAX_AGE_MS = 900_000L
    /**
     * Applied separately to the fresh request and to the last-location fallback, so the fused path
     * can take up to 60 s.
     */
    private const val CURRENT_LOCATION_TIMEOUT_MS = 30_000L
    private const val LOCATION_PROVIDER_TIMEOUT_MS = 30_000L

    suspend fun getRecentLocation(
        context: Context,
    ): Pair<Location, Boolean>? {
        return try {
            // A failing availability check counts as no Play services and selects the platform
            // path.
            val isGMS = runCatching {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    context,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE,
                ) == ConnectionResult.SUCCESS
            }.getOrDefault(false)

            val location =
                (if (isGMS) getCurrentLocation(context) else getLocationFromProviders(context))
                    ?.takeIf {
                        // Age is measured from the fix's own timestamp. A fix from 10 min ago
                        // (600,000 ms) passes; one from 16 min ago (960,000 ms) yields null.
                        System.currentTimeMillis() - it.time <= LOCATION_MAX_AGE_MS
                    }

            if (location != null) {
                // The Boolean tells the caller whether the fix came through the fused client.
                location to isGMS
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any error from either path is reported as no location.
            null
        }
    }

    /**
     * A null from the first step, whether from a timeout, a failure or no fix, moves on to the
     * cached last location.
     */
    suspend fun getCurrentLocation(context: Context): Location? =
        LocationServices.getFusedLocationProviderClient(context).let { locationClient ->
            withTimeoutOrNull(CURRENT_LOCATION_TIMEOUT_MS) {
                getLocationToken(
                    locationClient,
                    CancellationTokenSource(),
                )
            } ?: withTimeoutOrNull(CURRENT_LOCATION_TIMEOUT_MS) {
                getToken(locationClient)
            }
        }

    @SuppressLint("MissingPermission")
    suspend fun getLocationFromProviders(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Only enabled providers are considered. If none is chosen, the method returns null.
        val provider = pickProvider(manager.getProviders(true).toSet(), preferGps = false) ?: return null
        val signal = CancellationSignal()
        // A fresh executor per call receives the callback and is shut down in finally on every
        // exit path.
        val executor = Executors.newSingleThreadExecutor()
        try {
            // On timeout the request coroutine is cancelled, which cancels the signal and stops
            // the platform request.
            val location = withTimeoutOrNull(LOCATION_PROVIDER_TIMEOUT_MS) {
                requestSingleLocation(manager, provider, signal, executor)
            }

            if (location != null) {
                return location
            }

            // This fallback runs when no fresh fix arrives within 30 s. It may be null or stale,
            // and getRecentLocation filters stale fixes out.
            return manager.getLastKnownLocation(provider)
        } finally {
            executor.shutdown()
        }
    }
}
