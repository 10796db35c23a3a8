package app.geo

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import calls.IndexedCall
import cancel.CancelByName
import engine.JobChain
import engine.JobEngine
import executors.CurrentLocationListener
import executors.DirectExecutor
import fused.FusedClients
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import jobs.JobSpec
import jobs.LocationIntents
import location.LocationProviders
import location.LocationUpdateListener
import location.TrackingRequest
import preconditions.Checks
import requests.JobRequestBuilder
import ru.dalbetix.driver.geo.GeoFrequentService
import ru.dalbetix.driver.geo.GeoWatchdogWorker
import scheduling.JobLogger
import scheduling.PeriodicJob
import scheduling.PeriodicJobBuilder
import services.ServicesAvailability
import services.ServicesVersion

/**
 * Only the Context constructor supports applyLocationRequest. The other constructors make its
 * casts throw ClassCastException.
 */
class LocationTracker {
    // A handler, an executor, a listener set or the app context, depending on the constructor.
    @JvmField
    val context: Any

    // A listener key, or the last applied tracking request.
    @Volatile
    @JvmField
    var intervalMs: Any? = null

    constructor(looper: Looper, listener: LocationUpdateListener, tag: String) {
        context = LooperHandler(looper)
        Checks.requireNotEmpty(tag)
        intervalMs = ListenerKey(listener, tag)
    }

    constructor(listener: CurrentLocationListener) {
        context = DirectExecutor.INSTANCE
        Checks.requireNotEmpty("GetCurrentLocation")
        intervalMs = ListenerKey(listener, "GetCurrentLocation")
    }

    constructor() {
        context = CopyOnWriteArraySet<Any?>()
    }

    constructor(context: Context) {
        this.context = context
    }

    fun applyLocationRequest(request: TrackingRequest) {
        val requestedInterval = request.intervalMs
        // Updates are re-applied only when the interval or the accuracy changed. The watchdog and
        // frequent-mode steps below run on every call.
        val current = intervalMs as TrackingRequest?
        if (current == null || current.intervalMs != requestedInterval || current.highAccuracy != request.highAccuracy) {
            // A non-null interval starts updates. A null interval stops both the fused and the
            // platform updates.
            if (requestedInterval != null) {
                val appContext = context as Context
                val longValue: Long = requestedInterval
                val highAccuracy = request.highAccuracy
                runCatching {
                    // Prefer Play services; fall back to the platform LocationManager.
                    val playServices = runCatching {
                        // A failed check counts as unavailable, so the platform LocationManager
                        // path is used.
                        ServicesAvailability.instance.check(appContext, ServicesVersion.required) == 0
                    }.getOrDefault(false)
                    if (playServices) {
                        LocationIntents.startPlayUpdates(appContext, longValue, highAccuracy)
                    } else {
                        val locationManager = appContext.getSystemService("location") as? LocationManager
                        if (locationManager != null) {
                            val provider = LocationProviders.pickProvider(locationManager.getProviders(true).toSet(), highAccuracy)
                            if (provider != null) {
                                val intent = LocationIntents.pendingIntent(appContext, 7102)
                                // Clears any earlier registration of this PendingIntent before
                                // registering with the new provider and interval.
                                locationManager.removeUpdates(intent)
                                // A minimum distance of 0 makes updates depend only on time.
                                locationManager.requestLocationUpdates(provider, longValue, 0f, intent)
                            }
                        }
                    }
                }.onFailure { e ->
                    Log.w("FleetGeo", "Фоновые обновления не включены: " + e.message)
                }
            } else {
                val appContext = context as Context
                runCatching {
                    val client = FusedClients.create(appContext)
                    // Request code 7101 is the fused intent and 7102 the platform one. Stopping
                    // must use the same codes to match the registered intents.
                    val intent = LocationIntents.pendingIntent(appContext, 7101)
                    val builder = CallBuilder.create()
                    builder.call = IndexedCall(16, intent)
                    builder.methodKey = 2418
                    client.execute(1, builder.build())
                }
                // A separate runCatching, so platform removal still runs if fused removal threw.
                runCatching {
                    val locationManager = appContext.getSystemService("location") as? LocationManager
                    locationManager?.removeUpdates(LocationIntents.pendingIntent(appContext, 7102))
                }
            }
            // This is recorded even when starting or stopping failed, so a later identical request
            // will not retry.
            intervalMs = request
        }
        if (request.watchdogEnabled) {
            val appContext = context as Context
            val unit = TimeUnit.MINUTES
            // 15-minute periodic watchdog, clamped to the scheduler's limits.
            val builder: JobRequestBuilder = PeriodicJobBuilder(GeoWatchdogWorker::class.java)
            val spec = builder.spec as JobSpec
            // 15 minutes is 900000 ms, exactly the minimum, so no warning fires. The interval is
            // 900000, and flex is coerced into [300000, 900000], giving 900000.
            val toMillis = unit.toMillis(15L)
            val tag = JobSpec.TAG
            if (toMillis < 900000L) {
                JobLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
            }
            val intervalMillis = toMillis.coerceAtLeast(900000L)
            val flexMillis = toMillis.coerceAtLeast(900000L)
            if (intervalMillis < 900000L) {
                JobLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
            }
            spec.intervalDuration = intervalMillis.coerceAtLeast(900000L)
            if (flexMillis < 300000L) {
                JobLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
            }
            if (flexMillis > spec.intervalDuration) {
                JobLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
            }
            spec.flexDuration = flexMillis.coerceIn(300000L, spec.intervalDuration)
            val work = builder.build() as PeriodicJob
            runCatching {
                val engine = JobEngine.getInstance(appContext)
                JobChain(engine, "geo-watchdog", 2, Collections.singletonList(work)).enqueue()
            }
        } else {
            val appContext = context as Context
            runCatching {
                val engine = JobEngine.getInstance(appContext)
                // Turning the watchdog off also cancels "geo-send" work.
                val cancelWatchdog = CancelByName(engine, "geo-watchdog", true)
                engine.taskExecutor.execute(cancelWatchdog)
                val cancelSend = CancelByName(engine, "geo-send", true)
                engine.taskExecutor.execute(cancelSend)
            }
        }
        if (request.frequentMode) {
            val appContext = context as Context
            // isRunning prevents a second start. A RuntimeException from the start is logged, not
            // propagated.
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
