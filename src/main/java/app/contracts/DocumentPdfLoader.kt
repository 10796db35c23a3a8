/*
 * Downloads a named document's PDF for one contract; documentName is inserted into the path as
 * given, without encoding.
 */
package app.contracts

import app.api.ApiService
import app.driver.model.RentalContract

@Suppress("unused")
internal class DocumentPdfLoader(
    private val owner: ContractViewModel,
    private val contract: RentalContract,
    private val documentName: String
) {
    suspend fun load() = (owner.api as ApiService).client.download("contracts/${contract.id}/documents/$documentName/pdf")
}
