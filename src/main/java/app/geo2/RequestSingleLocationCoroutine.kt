/*
 * Wraps LocationManagerCompat.getCurrentLocation for one provider as a suspend call. It resumes
 * with the location delivered on the given executor, which may be null.
 */
package app.geo2

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
internal suspend fun requestSingleLocation(
    manager: LocationManager,
    provider: String,
    signalHolder: CancellationSignal,
    executor: ExecutorService,
): Location? = suspendCancellableCoroutine { continuation ->
    LocationManagerCompat.getCurrentLocation(
        manager,
        provider,
        signalHolder,
        executor,
    ) { location ->
        continuation.resume(location)
    }

    // The signal is shared with getLocationFromProviders. Cancelling the coroutine, for example on
    // its timeout, cancels the signal, so the platform stops looking for a fix.
    continuation.invokeOnCancellation {
        signalHolder.cancel()
    }
}
