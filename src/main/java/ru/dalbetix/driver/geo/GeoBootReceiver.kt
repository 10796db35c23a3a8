package ru.dalbetix.driver.geo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.geo2.GeoTracker
import app.geo2.RefreshAfterDelayJob
import kotlinx.coroutines.launch

/** After a reboot or an app update, restarts tracking and queues the sync and send jobs. */
class GeoBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        val pending = goAsync()
        val appContext = context.applicationContext
        GeoTracker.scope.launch { RefreshAfterDelayJob(appContext, pending) }
    }
}
