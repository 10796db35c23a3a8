package app.consent2

import app.common.ErrorUtils
import app.driver.model.PdnDocument

private suspend fun RefreshJob(viewModel: AgreementViewModel2, document: PdnDocument) {
    // Only a documents_changed failure reloads the text; other failures are dropped.
    runCatching { viewModel.refreshIfChanged(document) }
        .onFailure { error ->
            if (ErrorUtils.getErrorCode(error) == "documents_changed") viewModel.retryLoadText()
        }
}
