package ru.dalbetix.driver.geo

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.geo2.GeoTracker
import app.geo2.SendResult

/** Sends the stored points in batches ("geo-send"); a retryable failure is retried with backoff. */
class GeoSendWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = when (GeoTracker.getTracker(applicationContext).drainQueue()) {
        SendResult.UNSUPPORTED, SendResult.SIGNED_OUT, SendResult.DROP, SendResult.SENT -> Result.success()
        SendResult.RETRY -> Result.retry()
    }
}
