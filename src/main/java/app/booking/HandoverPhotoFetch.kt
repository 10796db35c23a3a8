/*
 * Downloads one handover's photos with a GET on a path built from the constructor's driverId and
 * the handoverId given to invoke.
 */
package app.booking

import app.api.ApiService
import app.api.ApiService2
import app.api.DownloadedFile

/**
 * Загружает фотографии передачи машины для водителя.
 */
class HandoverPhotoFetch(
    private val repository: ApiService2,
    private val driverId: String,
) {
    suspend operator fun invoke(handoverId: Long): DownloadedFile {
        val response = repository.client.get("onboarding/${driverId}/handover/photos/${handoverId}")
        return response
    }
}
