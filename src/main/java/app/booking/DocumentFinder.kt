/*
 * Fetches the handover inspections for a key and returns the photos of the inspection whose
 * handover id matches, falling back to the first inspection, then to an empty HandoverPhotos.
 */
package app.booking

import app.api.ApiService
import app.api.ApiService2
import app.driver.model.HandoverInspection
import app.driver.model.HandoverPhotos

suspend fun documentFinder(repository: ApiService, key: String, documentId: Long): HandoverPhotos {
    val inspections = (repository as ApiService2).getHandoverPhotos(key).nonEmptyInspections()
    var found: HandoverInspection? = null
    for (ins in inspections) {
        if (ins.handoverId == documentId) {
            found = ins; break
        }
    }
    // For example, ids [5, 7] with documentId 9 give inspection 5's photos.
    val target = found ?: inspections.firstOrNull()
    return if (target != null) {
        HandoverPhotos(target.photosSha256, target.photos)
    } else {
        HandoverPhotos()
    }
}
