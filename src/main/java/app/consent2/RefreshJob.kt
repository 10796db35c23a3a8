/*
 * Runs refreshIfChanged, and only when it fails with the documents_changed code asks the view
 * model to reload the text; other failures are dropped.
 */
package app.consent2

import app.common.errorCode
import app.driver.model.PdnDocument

internal suspend fun RefreshJob(viewModel: AgreementViewModel2, document: PdnDocument) {
    runCatching { viewModel.refreshIfChanged(document) }
        .onFailure { error ->
            if (error.errorCode() == "documents_changed") viewModel.retryLoadText()
        }
}
