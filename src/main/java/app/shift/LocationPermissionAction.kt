/*
 * Checks location permissions, stores one balanced-power fix in the view model's fetchLocation,
 * which the fetch and poll actions also read, then publishes a snapshot for that fix.
 */
package app.shift

import androidx.core.content.ContextCompat
import app.location.LocationSettings
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Acquires a location fix if a location permission is granted, remembers it
 * for status polls, and seeds the shift snapshot.
 */
internal class LocationPermissionAction(private val viewModel: ShortageViewModel) {

    internal suspend fun CoroutineScope.run() {
        // One granted permission from the list suffices; 0 is PackageManager.PERMISSION_GRANTED.
        val granted = LocationSettings.locationPermissions.any {
            ContextCompat.checkSelfPermission(viewModel.settings.context, it) == 0
        }

        viewModel.fetchLocation = if (granted) {
            val client = LocationServices.getFusedLocationProviderClient(viewModel.settings.context)
            // Turns the callback Task into a suspend result: a latitude and longitude pair, or
            // null when the provider has no location.
            suspendCancellableCoroutine<Pair<Double, Double>?> {
                try {
                    val task = client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location: android.location.Location? ->
                        it.resume(location?.let { fix -> fix.latitude to fix.longitude })
                    }
                    // A failed task's exception propagates out of run; errors thrown while
                    // starting the request resume with null instead.
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> it.resumeWithException(e) }
                } catch (e: Throwable) { it.resume(null) }
            }
        } else {
            null
        }

        // Without a fix, no snapshot is fetched here.
        val loc = viewModel.fetchLocation ?: return
        val shift = runCatching {
            viewModel.repository.fetchShiftState(loc.first, loc.second)
        }.getOrNull()

        // A failed or empty fetch keeps the previous shift in uiState.
        if (shift != null) {
            viewModel.uiState.update { it.copy(shift = shift) }
        }
    }
}
