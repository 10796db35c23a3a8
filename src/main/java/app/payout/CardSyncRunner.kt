package app.payout

/**
 * Reloads the whole state of [DocumentsViewModel].
 */
class CardSyncRunner(private val owner: DocumentsViewModel) {
    suspend operator fun invoke() {
        // Nothing is caught here, so any exception from fetchState reaches the caller.
        owner.fetchState()
    }
}
