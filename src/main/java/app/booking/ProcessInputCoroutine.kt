/*
 * Marks a handover's photos as viewed for the constructor's driver; any failure from the
 * repository propagates to the caller.
 */
package app.booking

import app.api.ApiService2

class ProcessInputCoroutine(
    private val repository: ApiService2,
    private val driverId: String,
) {
    suspend operator fun invoke(handoverId: String) {
        repository.markHandoverPhotosViewed(driverId, handoverId)
    }
}
