/*
 * Reloads the contract list into the owner's state, showing a loading flag while the request runs.
 */
package app.contracts

import app.api.ApiService
import app.common.toUserMessage
import kotlinx.coroutines.flow.update

@Suppress("unused")
internal class ListLoader(
    private val owner: ContractViewModel
) {
    suspend fun load() {
        owner.state.update { it.copy(isLoading = true, errorMessage = null) }
        runCatching { (owner.api as ApiService).fetchContracts() }.onSuccess { list ->
            owner.state.update { it.copy(contracts = list, isLoading = false) }
        }.onFailure { throwable ->
            owner.state.update { it.copy(isLoading = false, errorMessage = throwable.toUserMessage()) }
        }
    }
}
