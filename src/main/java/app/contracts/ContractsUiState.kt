/*
 * Holds an immutable snapshot of the contracts screen: the contract list, the selected contract
 * with its files, the opened PDF, the evidence download, inspections, and the loading and error
 * flags.
 */
package app.contracts

import app.driver.model.ContractActFile
import app.driver.model.ContractAmendmentFile
import app.driver.model.ContractFile
import app.driver.model.HandoverInspection
import app.driver.model.RentalContract

import java.io.File

/**
 * Inspections belong to the selected contract, and loadContractInspections writes them only while
 * that contract is still selected.
 */
data class ContractsUiState(
    val contracts: List<RentalContract>,
    val selected: RentalContract?,
    val documents: List<ContractFile>,
    val amendments: List<ContractAmendmentFile>,
    val acts: List<ContractActFile>,
    val isFilesLoading: Boolean,
    val pdf: OpenedPdf?,
    val downloadingDocType: String?,
    val isEvidenceLoading: Boolean,
    val evidence: File?,
    val evidenceMessage: String?,
    val hasEvidence: Boolean,
    val inspections: List<HandoverInspection>,
    val openedInspection: HandoverInspection?,
    val showPhotos: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
)
