/*
 * Reports a document as opened through viewDocument with its id and text hash; any thrown error is
 * caught, so callers never see it.
 */
package app.consent2

import app.api.ApiService
import app.driver.model.PaginationState
import app.driver.model.PdnDocument

internal suspend fun OpenDocumentJob(repository: AgreementViewModel2, request: PdnDocument) {
   
    try {
        val result = (repository.repository as ApiService).viewDocument(request.id, request.textSha256, PaginationState.OPENED)
    } catch (e: Throwable) {
    }
}
