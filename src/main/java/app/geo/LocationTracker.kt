/*
 * Applies a location-tracking configuration to the device. On each call it restarts or stops
 * background location updates when the interval or accuracy differs from the last applied request,
 * then separately syncs the watchdog work and the frequent-mode foreground service. Updates go
 * through Play services when they are available, otherwise through LocationManager with a
 * PendingIntent, and stopping clears both paths. The two fields are untyped because each
 * constructor fills them differently; applyLocationRequest casts context to Context and intervalMs
 * to GeoSetup, so it needs an instance built with a Context.
 */
package app.geo

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.geo2.GeoSetup
import app.geo2.pickProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.internal.ListenerHolders
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import jobs.LocationIntents
import ru.dalbetix.driver.geo.GeoFrequentService
import ru.dalbetix.driver.geo.GeoWatchdogWorker

class LocationTracker {
    // A handler, an executor, a listener set or the app context, depending on the constructor.
    @JvmField
    val context: Any

    // A listener key, or the last applied tracking request.
    @Volatile
    @JvmField
    var intervalMs: Any? = null

    /**
     * Wraps the looper in a Handler and keys the callback by tag; an empty tag is rejected before
     * the key is built.
     */
    constructor(looper: Looper, listener: LocationCallback, tag: String) {
        context = android.os.Handler(looper)
        Preconditions.checkNotEmpty(tag)
        intervalMs = ListenerHolders.createListenerKey(listener, tag)
    }

    constructor(listener: LocationListener) {
        context = Executor { it.run() }
        Preconditions.checkNotEmpty("GetCurrentLocation")
        intervalMs = ListenerHolders.createListenerKey(listener, "GetCurrentLocation")
    }

    constructor() {
        context = CopyOnWriteArraySet<Any?>()
    }

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Example: the last applied request had interval 60000 and highAccuracy false, and a new
     * request has 60000 and true. They differ, so updates restart with high accuracy, while
     * repeating that same request changes nothing here.
     */
    fun applyLocationRequest(request: GeoSetup) {
        val requestedInterval = request.intervalMs
        // Null until the first successful apply, which forces the first request through.
        val current = intervalMs as GeoSetup?
        if (current == null || current.intervalMs != requestedInterval || current.highAccuracy != request.highAccuracy) {
            var applied = true
            // A non-null interval starts or restarts updates; a null interval stops them.
            if (requestedInterval != null) {
                val appContext = context as Context
                val longValue: Long = requestedInterval
                val highAccuracy = request.highAccuracy
                runCatching {
                    // Prefer Play services; fall back to the platform LocationManager.
                    val playServices = runCatching {
                        // Any exception during the check counts as Play services being
                        // unavailable.
                        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
                    }.getOrDefault(false)
                    if (playServices) {
                        LocationIntents.startPlayUpdates(appContext, longValue, highAccuracy)
                    } else {
                        val locationManager = appContext.getSystemService("location") as? LocationManager
                        if (locationManager != null) {
                            // Only enabled providers are offered; if none fits, nothing is
                            // requested, yet the start still counts as applied.
                            val provider = pickProvider(locationManager.getProviders(true).toSet(), highAccuracy)
                            if (provider != null) {
                                val intent = LocationIntents.pendingIntent(appContext, 7102)
                                // Clears an earlier registration for this PendingIntent before
                                // registering the new interval; a minimum distance of 0f adds no
                                // distance filter.
                                locationManager.removeUpdates(intent)
                                locationManager.requestLocationUpdates(provider, longValue, 0f, intent)
                            }
                        }
                    }
                }.onFailure { e ->
                    Log.w("FleetGeo", "Фоновые обновления не включены: " + e.message)
                    applied = false
                }
            } else {
                // Each removal runs in its own runCatching, so a failure on the fused client does
                // not prevent removal from LocationManager, and neither failure clears applied.
                val appContext = context as Context
                runCatching {
                    val client = LocationServices.getFusedLocationProviderClient(appContext)
                    val intent = LocationIntents.pendingIntent(appContext, 7101)
                    client.removeLocationUpdates(intent)
                }
                runCatching {
                    val locationManager = appContext.getSystemService("location") as? LocationManager
                    locationManager?.removeUpdates(LocationIntents.pendingIntent(appContext, 7102))
                }
            }
            // This is recorded even when stopping failed, so a later identical stop request
            // will not retry. A failed start is not recorded, so a later identical request retries.
            if (applied) intervalMs = request
        }
        if (request.watchdogEnabled) {
            val appContext = context as Context
            // 15-minute periodic watchdog; WorkManager clamps the interval and flex to its limits.
            val work = PeriodicWorkRequest.Builder(GeoWatchdogWorker::class.java, 15L, TimeUnit.MINUTES).build()
            // KEEP leaves an already enqueued watchdog untouched, so repeated calls do not restart
            // its schedule.
            runCatching {
                WorkManager.getInstance(appContext)
                    .enqueueUniquePeriodicWork("geo-watchdog", ExistingPeriodicWorkPolicy.KEEP, work)
            }
        } else {
            val appContext = context as Context
            runCatching {
                val engine = WorkManager.getInstance(appContext)
                engine.cancelUniqueWork("geo-watchdog")
                engine.cancelUniqueWork("geo-send")
            }
        }
        if (request.frequentMode) {
            val appContext = context as Context
            // The running flag prevents a second start; a RuntimeException from
            // startForegroundService is only logged.
            if (!GeoFrequentService.isRunning) {
                try {
                    appContext.startForegroundService(Intent(appContext, GeoFrequentService::class.java))
                } catch (e: RuntimeException) {
                    Log.w("FleetGeo", "Сервис частого режима не запущен: " + e.message)
                }
            }
        } else {
            val appContext = context as Context
            if (GeoFrequentService.isRunning) {
                appContext.stopService(Intent(appContext, GeoFrequentService::class.java))
            }
        }
    }
}
