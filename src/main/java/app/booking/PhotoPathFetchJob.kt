/*
 * Fetches a handover photo by calling get on repository.client with
 * contracts/{contractId}/handover/photos/{photoId}.
 */
package app.booking

import app.api.ApiService2

class PhotoPathFetchJob(
    private val repository: ApiService2,
    private val contractId: String,
    ) {
    suspend fun run(photoId: Long): Any {
        val path = "contracts/$contractId/handover/photos/$photoId"
        return repository.client.get(path)
    }
}
