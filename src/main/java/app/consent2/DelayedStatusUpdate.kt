/*
 * Loads a document, gives acceptance up to 2000 ms to be confirmed, then moves the code flow to
 * DONE.
 */
package app.consent2

import app.common.IconSet
import kotlinx.coroutines.flow.update

class DelayedStatusUpdate(
    private val repository: AgreementViewModel,
    private val key: String,
    private val config: app.driver.model.PepDocument,
) {
    suspend operator fun invoke() {
        // Loads the document and checks acceptance, bounded by a 2000 ms window
        val isSynced = IconSet.runWithTimeout(
            { repository.loadDocument(key, config) },
            { repository.checkAccepted() == true },
            2000L,
        )

        // Step becomes DONE and codeSession is cleared whatever the check returned; synced keeps
        // that result.
        repository.stateFlow.update { it.copy(step = CodeStage.DONE, codeSession = null, synced = isSynced) }
    }
}
