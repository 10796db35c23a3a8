package ru.dalbetix.driver.geo

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.geo2.LoadSettingsJob

/** Fetches the tracking settings ("geo-sync"). */
class GeoSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        LoadSettingsJob(applicationContext)
        return Result.success()
    }
}
