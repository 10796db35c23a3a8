/*
 * Syncs the agreement for the configured document and reloads only when the sync fails with error
 * code documents_changed.
 */
package app.consent2

import app.common.errorCode

class DocumentsChangeHandler(
    private val repository: AgreementViewModel,
    private val config: app.driver.model.PepDocument,
) {
    suspend operator fun invoke() {
        val failure = runCatching { repository.syncAgreement(config) }.exceptionOrNull()
        // Success and any other failure are ignored silently.
        if (failure != null && failure.errorCode() == "documents_changed") {
            repository.retryLoad()
        }
    }
}
