/*
 * Downloads an amendment's evidence.zip, addressed by the amendment id, through the view model's
 * API client.
 */
package app.contracts

import app.api.ApiService
import app.driver.model.ContractAmendmentFile

suspend fun ContractViewModel.fetchEvidenceZip(amendment: ContractAmendmentFile) =
    (api as ApiService).client.downloadFile("amendments/${amendment.id}/evidence.zip")
