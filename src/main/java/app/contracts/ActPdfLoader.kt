/*
 * Downloads one act's PDF through the owner's API client, building the request path from the
 * contract id and the act id.
 */
package app.contracts

import app.api.ApiService
import app.driver.model.ContractActFile
import app.driver.model.RentalContract

internal class ActPdfLoader(
    private val owner: ContractViewModel,
    private val contract: RentalContract,
    private val act: ContractActFile
) {
    suspend fun load() = (owner.api as ApiService).client.download("contracts/${contract.id}/acts/${act.id}/pdf")
}
