package ru.dalbetix.driver.geo

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.geo2.GeoChannelFactory
import app.geo2.GeoLocationListener
import app.geo2.GeoTracker
import app.geo2.LocationResultCallback
import app.geo2.On
import app.geo2.pickProvider
import app.geo2.startServiceCoroutine
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Foreground service of the frequent mode (channel tp_geo_frequent): fixes at the frequent
 * interval while the park asks for them; it stops itself when the settings leave that mode.
 */
class GeoFrequentService : Service() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var fusedCallback: LocationResultCallback? = null
    private var platformListener: GeoLocationListener? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        GeoChannelFactory.createFrequentChannel(GeoChannelFactory(), this)
        val notification = NotificationCompat.Builder(this, "tp_geo_frequent")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Частая передача геопозиции")
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        requestUpdates()
        scope.launch { startServiceCoroutine(this@GeoFrequentService) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        val intervalMs = (GeoTracker.getSnapshot(this) as? On)?.intervalMs ?: return
        runCatching {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                val callback = LocationResultCallback(this).also { fusedCallback = it }
                LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(
                    LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMs).build(), callback, Looper.getMainLooper(),
                )
            } else {
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                val provider = pickProvider(manager.getProviders(true).toSet(), true) ?: return
                val listener = GeoLocationListener(this).also { platformListener = it }
                manager.requestLocationUpdates(provider, intervalMs, 0f, listener, Looper.getMainLooper())
            }
        }
    }

    override fun onDestroy() {
        fusedCallback?.let { runCatching { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) } }
        platformListener?.let { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        scope.cancel()
        isRunning = false
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 7103

        @Volatile
        @JvmStatic
        var isRunning = false
    }
}
