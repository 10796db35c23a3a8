package ru.dalbetix.driver.geo

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.geo2.GeoTracker
import app.geo2.GeoWorkScheduler

/** Every 15 minutes ("geo-watchdog"): re-applies the tracking request and queues a sync and a send. */
class GeoWatchdogWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        GeoTracker.refresh(context, false)
        GeoWorkScheduler.schedule(context)
        return Result.success()
    }
}
