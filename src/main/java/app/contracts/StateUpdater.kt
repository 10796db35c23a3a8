/*
 * Fetches a contract's documents, amendments and acts and stores them in the owner's state, ending
 * the files loading flag.
 */
package app.contracts

import app.api.ApiError
import app.api.ApiService
import app.common.isNotFound
import kotlinx.coroutines.flow.update
import app.driver.model.RentalContract

internal class StateUpdater(
    private val owner: ContractViewModel,
    private val contract: RentalContract
) {
    suspend fun update() {
        val result = runCatching { (owner.api as ApiService).getContractDocuments(contract.id) }
        val files = result.getOrNull()
        val throwable = result.exceptionOrNull()
        // Any failure leaves files null, so all three lists become empty; only a not-found error
        // also clears hasEvidence, and other errors keep it true.
        val notFound = throwable is ApiError && throwable.isNotFound
        val documents = files?.documents?.ifEmpty { EmptyLists.empty } ?: EmptyLists.empty
        owner.state.update {
            // Only apply the result while the same contract is still selected
            if (it.selected?.id != contract.id) {
                // A stale result is dropped entirely, so isFilesLoading is not touched either.
                it
            } else {
                it.copy(
                    documents = documents,
                    amendments = files?.amendments ?: emptyList(),
                    acts = files?.acts ?: emptyList(),
                    isFilesLoading = false,
                    hasEvidence = !notFound
                )
            }
        }
    }
}
