package app.geo2

import android.location.Location
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes with the client's location, or with null on failure; both callbacks run on the main
 * thread.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun getToken(client: d4.a_2): Location? = suspendCancellableCoroutine { continuation ->
    val request = R3.i_2.b().apply {
        d = C4.e.b
        c = 2414
    }.a()

    client.c(0, request).run {
        addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
            continuation.resume(location)
        }

        addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 0)
        )
    }
}
