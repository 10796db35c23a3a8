/*
 * Fetches a contract's inspections and stores them only if that contract is still selected when
 * the response arrives.
 */
package app.contracts

import app.api.ApiService
import kotlinx.coroutines.flow.update
import app.driver.model.RentalContract

suspend fun ContractViewModel.loadContractInspections(contract: RentalContract) {
    // Any thrown error becomes null, which leaves an empty inspection list.
    val response = runCatching { (api as ApiService).contractInspections(contract.id) }.getOrNull()
    val inspections = response?.nonEmptyInspections() ?: emptyList()
    state.update {
        if (it.selected?.id == contract.id) it.copy(inspections = inspections)
        else it
    }
}
