/*
 * Downloads a contract's evidence archive as a zip through the owner's API client; the top-level
 * function of the same name wraps a new loader's load as a suspending producer.
 */
package app.contracts

import app.api.ApiService
import app.driver.model.RentalContract
import app.api.DownloadedFile
import kotlin.coroutines.Continuation

internal class ContractEvidenceLoader(
    private val owner: ContractViewModel,
    private val contract: RentalContract
) {
    suspend fun load() = (owner.api as ApiService).client.download("contracts/${contract.id}/evidence.zip")
}

/** The loader as SwitchTask kind 10 hands it to [ContractViewModel.reloadIfNeeded]. */
internal fun ContractEvidenceLoader(
    owner: ContractViewModel,
    contract: RentalContract,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend () -> DownloadedFile = ContractEvidenceLoader(owner, contract)::load
