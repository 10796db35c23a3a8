/*
 * Suspends on the fused client's cached last location and resumes with it or with null.
 */
package app.geo2

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("UNCHECKED_CAST")
internal suspend fun getToken(client: FusedLocationProviderClient): Location? = suspendCancellableCoroutine { continuation ->
    client.lastLocation.run {
        addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
            continuation.resume(location)
        }

        // Kind 0 failures resume with null too. Unlike getLocationToken, nothing is cancelled when
        // the coroutine is.
        addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 0)
        )
    }
}
