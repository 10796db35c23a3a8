/*
 * Tells the document API that a document was opened, sending its id, the request's text hash and
 * the OPENED pagination state.
 */
package app.booking

import app.driver.model.OnboardingDocumentText
import app.driver.model.PaginationState
import kotlinx.coroutines.CoroutineScope

internal class OpenDocumentAction(
    private val scope: CoroutineScope,
    private val repository: DocumentSyncController,
    private val documentId: Long,
    private val request: OnboardingDocumentText,
) {
    suspend fun run() {
        // Failures are caught and discarded, so run returns normally whether or not the report
        // succeeds.
        runCatching {
            repository.api.viewDocument(
                documentId = documentId,
                textSha256 = request.textSha256,
                paginationState = PaginationState.OPENED,
            )
        }
    }
}
