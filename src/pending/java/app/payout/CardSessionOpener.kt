package app.payout

import app.driver.model.DocumentStatus

/**
 * Reports a document as opened; the result and any failure are ignored.
 */
class CardSessionOpener(
    private val owner: DocumentsViewModel,
    private val sessionId: Long,
    private val token: String,
) {
    suspend operator fun invoke() {
        // runCatching also catches CancellationException, so this call never throws to the caller.
        runCatching { owner.api.updateDocumentStatus(sessionId, token, DocumentStatus.OPENED) }
    }
}
