/*
 * Asks the fused client for one high-accuracy fix and suspends until it arrives, fails or is
 * cancelled.
 */
package app.geo2

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("UNCHECKED_CAST")
internal suspend fun getLocationToken(
    client: FusedLocationProviderClient,
    request: CancellationTokenSource,
): Location? = suspendCancellableCoroutine { continuation ->
    client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, request.token).run {
        // Success may carry a null Location when no fix is available. Both listeners run on the
        // main thread.
        addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
            continuation.resume(location)
        }

        // Failure goes through ContinuationResultCallback with kind 1, which resumes with null.
        addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 1)
        )
    }

    // Cancelling the coroutine, for example through the caller's timeout, cancels the token, so
    // the pending request is abandoned.
    continuation.invokeOnCancellation {
        request.cancel()
    }
}
