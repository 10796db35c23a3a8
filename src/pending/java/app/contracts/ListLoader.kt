package app.contracts

import app.api.ApiService
import app.common.CommonHelpers

@Suppress("unused")
internal class ListLoader(
    private val owner: ContractViewModel
) {
    suspend fun load() {
        // Clears any earlier error so a stale message is not shown while retrying.
        owner.state.update { it.copy(isListLoading = true, errorMessage = null) }
        // Failures never propagate; they become a user message and loading stops.
        runCatching { (owner.api as ApiService).fetchContracts() }.onSuccess { list ->
            owner.state.update { it.copy(contracts = list, isListLoading = false) }
        }.onFailure { throwable ->
            owner.state.update { it.copy(isListLoading = false, errorMessage = CommonHelpers.toUserMessage(throwable)) }
        }
    }
}
