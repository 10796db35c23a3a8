package app.contracts

import app.driver.model.ContractAmendmentFile
import model.ContractDocumentFile
import app.driver.model.HandoverPhotos
import app.driver.model.RentalContract

import java.io.File

/**
 * One immutable snapshot that is replaced through copy. Inspections belong to the selected
 * contract only, because results for any other contract are dropped.
 */
data class ContractsUiState(
    val contracts: List<RentalContract>,
    val selected: RentalContract?,
    val documents: List<ContractDocumentFile>,
    val amendments: List<ContractAmendmentFile>,
    val acts: List<ContractDocumentFile>,
    val isFilesLoading: Boolean,
    val pdf: OpenedPdf?,
    val downloadingDocType: String?,
    val isEvidenceLoading: Boolean,
    val evidence: File?,
    val evidenceMessage: String?,
    val hasEvidence: Boolean,
    val inspections: List<HandoverPhotos>,
    val openedInspection: HandoverPhotos?,
    val showPhotos: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
)
