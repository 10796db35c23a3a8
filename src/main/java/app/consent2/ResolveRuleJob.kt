package app.consent2

import app.api.ApiService
import app.driver.model.RulesPending
import kotlinx.coroutines.flow.update

/** Declines the pending edition; the server's message comes back as the snackbar. */
internal suspend fun ResolveRuleJob(viewModel: DocumentViewModel, rule: RulesPending) {
    viewModel.uiState.update { it.copy(submitting = true, errorMessage = null) }
    runCatching { (viewModel.dataSource as ApiService).declineRentalRules(rule.version) }
        .onSuccess { viewModel.applyResult(it, null) }
        .onFailure {
            viewModel.uiState.update { state -> state.copy(submitting = false) }
            viewModel.handleError(it)
        }
}
