/*
 * Fetches the mark for one document and stores it in the shared state. If the mark is COUNTED it
 * then notifies the owner, and a null fetch changes nothing.
 */
package app.booking

import app.driver.model.OnboardingDocumentText
import kotlinx.coroutines.flow.update

internal class ResultStateUpdater(
    private val owner: DocumentSyncController,
    private val request: OnboardingDocumentText,
) {
    suspend fun update() {
        val documentMark = owner.fetchDocument(request) ?: return
        owner.stateHolder.update { it.updateDoc(request.docType, documentMark) }
        if (documentMark == DocumentMark.COUNTED) owner.onDocumentCounted(request)
    }
}
