package app.payout

import app.driver.model.PaginationState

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
        runCatching { owner.repository.viewDocument(sessionId, token, PaginationState.OPENED) }
    }
}
