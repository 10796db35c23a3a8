/*
 * Bridges Google Play services task callbacks and RuStore SDK task callbacks into a suspended
 * coroutine, choosing the resume value by kind. Callers cast their continuation to Any? and
 * register this object as a listener. Success yields a Boolean for kind 4 and a String otherwise.
 * Failures yield false for kind 5 and null in every other case.
 */
package app.geo2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener

internal class ContinuationResultCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : OnSuccessListener<Any?>,
    OnFailureListener,
    OnCompleteListener<String>,
    com.google.android.gms.tasks.OnFailureListener {

    override fun onSuccess(value: Any?) {
        when (kind) {
            4 -> {
                val result = value as FeatureAvailabilityResult

                // Kind 4 reduces the availability result to a Boolean: true only for Available,
                // false for any other variant.
                continuation.resume(result is FeatureAvailabilityResult.Available)
            }

            else -> continuation.resume(value as String)
        }
    }

    override fun onFailure(exception: Throwable) {
        when (kind) {
            5 -> continuation.resume(false)
            else -> continuation.resume(null)
        }
    }

    override fun onComplete(task: Task<String>) {
        // Reading result is guarded by isSuccessful, so a failed task resumes with null.
        continuation.resume(if (task.isSuccessful) task.result else null)
    }

    /**
     * Google task failures resume with null for every kind, and the exception itself is dropped.
     */
    override fun onFailure(error: Exception) {
        when (kind) {
            0 -> continuation.resume(null)
            1 -> continuation.resume(null)
            else -> continuation.resume(null)
        }
    }
}
