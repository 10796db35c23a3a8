/*
 * Downloads one amendment's PDF through the owner's API client; the path uses only the amendment
 * id, not a contract.
 */
package app.contracts

import app.api.ApiService
import app.driver.model.ContractAmendmentFile

internal class AmendmentPdfLoader(
    private val owner: ContractViewModel,
    private val amendment: ContractAmendmentFile
) {
    suspend fun load() = (owner.api as ApiService).client.download("amendments/${amendment.id}/pdf")
}
