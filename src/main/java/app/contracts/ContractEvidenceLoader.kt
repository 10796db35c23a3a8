package app.contracts

import app.api.ApiService
import app.driver.model.RentalContract

internal class ContractEvidenceLoader(
    private val owner: ContractViewModel,
    private val contract: RentalContract
) {
    /**
     * Throws ClassCastException if owner.api is not an ApiService.
     */
    suspend fun load() = (owner.api as ApiService).client.download("contracts/${contract.id}/evidence.zip")
}
