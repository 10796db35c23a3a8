package app.geo2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.dalbetix.driver.geo.GeoSendWorker
import ru.dalbetix.driver.geo.GeoSyncWorker
import java.util.concurrent.TimeUnit

object GeoWorkScheduler {
    /**
     * Both jobs run only while a network connection is available.
     */
    val CONSTRAINTS: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    fun enqueueSync(context: Context) {
        val request = OneTimeWorkRequest.Builder(GeoSyncWorker::class.java)
            .setConstraints(CONSTRAINTS)
            .setInitialDelay(30L, TimeUnit.SECONDS)
            .build()
        runCatching {
            // KEEP leaves an already queued request in place, so calls within its 30-second delay
            // collapse into one run. WorkManager errors are swallowed.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "geo-sync", ExistingWorkPolicy.KEEP, request
            )
        }
    }

    /** Queues both jobs: a settings sync and a send of the stored points. */
    fun schedule(context: Context) {
        enqueueSync(context)
        enqueueSend(context)
    }

    fun enqueueSend(context: Context) {
        val request = OneTimeWorkRequest.Builder(GeoSendWorker::class.java)
            .setConstraints(CONSTRAINTS)
            .setInitialDelay(30L, TimeUnit.SECONDS)
            .build()
        runCatching {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "geo-send", ExistingWorkPolicy.KEEP, request
            )
        }
    }
}
