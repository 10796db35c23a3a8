package app.consent2

import app.api.ApiService
import app.driver.model.RulesPending
import kotlinx.coroutines.flow.update

/** Accepts the pending edition by its version and text hash. */
internal suspend fun ApplyRuleJob(viewModel: DocumentViewModel, rule: RulesPending) {
    viewModel.uiState.update { it.copy(submitting = true, errorMessage = null) }
    runCatching { (viewModel.dataSource as ApiService).acceptRentalRules(rule.version, rule.sha256) }
        .onSuccess { viewModel.applyResult(it, null) }
        .onFailure {
            viewModel.uiState.update { state -> state.copy(submitting = false) }
            viewModel.handleError(it)
        }
}
