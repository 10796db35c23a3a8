package app.geo2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import app.driver.model.GeoPoint
import app.driver.model.GeoSettings
import app.geo.LocationTracker
import app.payout.ui.PermissionAction
import app.payout.ui.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.Instant

object GeoTracker {
    private val trackerState = MutableStateFlow<GeoSettings?>(null)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val sharedFlow: StateFlow<GeoSettings?> = trackerState.asStateFlow()

    @Volatile private var cachedTracker: SettingsSync? = null
    @Volatile private var statusCache: LocationTracker? = null
    @Volatile var isSyncing = false

    @Volatile var isEnabled = false

    private fun createTracker(context: Context): SettingsSync {
        val runtime = GeoStorage(context)
        // Storage seeds the state only once, so a newer in-memory value is never overwritten by
        // disk.
        if (trackerState.value == null) {
            trackerState.value = runtime.readSettings()
        }
        // Kept separately so refresh can clear its lastRequest without going through SettingsSync.
        statusCache = LocationTracker(context)
        return SettingsSync(
            ServiceLocator.getProfileRepository(context),
            runtime,
            statusCache!!,
            PermissionAction(context, 8),
            PermissionAction(context, 9),
            PermissionAction(context, 10),
            trackerState,
        )
    }

    /**
     * Double-checked locking gives one instance per process. The application context is used so no
     * Activity is held by the singleton.
     */
    fun getTracker(context: Context): SettingsSync = cachedTracker ?: synchronized(this) {
        cachedTracker ?: createTracker(context.applicationContext).also { cachedTracker = it }
    }

    fun getSnapshot(context: Context): UpdateSchedule {
        val tracker = getTracker(context)
        return scheduleFor(
            settings = tracker.currentSettings.value ?: tracker.store.readSettings(),
            now = tracker.clock(),
        )
    }

    suspend fun refresh(context: Context, forceUpdate: Boolean) {
        val tracker = getTracker(context)
        if (forceUpdate) {
            // Only the cached request is dropped; settings are still reloaded and then refreshed,
            // in that order.
            statusCache?.intervalMs = null
        }
        tracker.reloadSettings()
        tracker.refreshSettings()
    }

    suspend fun storePoints(
        context: Context,
        locations: List<Location>,
        highAccuracy: Boolean,
    ): Boolean {
        if (locations.isEmpty()) return false

        // A null receiver only reads the sticky battery broadcast and registers nothing. On
        // failure the battery fields stay null.
        val battery = try {
            ContextCompat.registerReceiver(
                context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (_: Throwable) {
            null
        }
        val batteryPct = battery?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // For example, level 45 and scale 50 give 90%. A missing or invalid extra gives null
            // rather than a guess.
            if (level < 0 || scale <= 0) null else (level * 100 / scale).coerceIn(0, 100)
        }
        // EXTRA_PLUGGED is 0 on battery and positive for any power source. A missing extra leaves
        // charging unknown (null).
        val charging = battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)?.takeIf { it >= 0 }?.let { it != 0 }

        // One battery reading is shared by every point in the batch.
        val points = locations.map { location ->
            GeoPoint(
                lat = location.latitude,
                lon = location.longitude,
                accuracy = if (location.hasAccuracy()) location.accuracy else null,
                speed = if (location.hasSpeed()) location.speed else null,
                heading = if (location.hasBearing()) location.bearing else null,
                altitude = if (location.hasAltitude()) location.altitude else null,
                at = Instant.ofEpochMilli(location.time.takeIf { it > 0 } ?: System.currentTimeMillis()),
                source = location.provider.toGeoSource(highAccuracy = highAccuracy),
                battery = batteryPct,
                charging = charging,
            )
        }
        // The result tells the caller whether to schedule a send.
        return getTracker(context).sendPending(points, force = false)
    }

    fun launchUpdate(context: Context) {
        val appContext = context.applicationContext
        // Fire-and-forget on the IO scope. SupervisorJob keeps one failed refresh from cancelling
        // later launches.
        scope.launch { getTracker(appContext).refreshSettings() }
    }

    suspend fun applySettings(context: Context): Result<GeoSettings> {
        val result = runCatching {
            val profileRepository = ServiceLocator.getProfileRepository(context)
            profileRepository.requestHelp()
        }
        // The flag and the new settings are applied only on success. A failure is returned
        // untouched.
        result.onSuccess { settings ->
            isSyncing = true
            getTracker(context).updateSettings(settings)
        }
        return result
    }

    // High-accuracy batches are always reported as fused, whatever the provider.
    private fun String?.toGeoSource(highAccuracy: Boolean): String = if (highAccuracy) {
        "fused"
    } else when (this) {
        // Known provider names map to fixed labels; anything else, including null, becomes
        // "unknown".
        LocationManager.GPS_PROVIDER -> "gps"
        LocationManager.NETWORK_PROVIDER -> "network"
        "fused" -> "fused"
        else -> "unknown"
    }

}
