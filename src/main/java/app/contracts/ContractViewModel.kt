package app.contracts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.api.DownloadedFile
import app.driver.model.ContractFile
import app.driver.model.RentalContract
import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Rental contracts: the list, and for the selected contract its files, PDFs, evidence and inspections. */
class ContractViewModel(val api: ApiService2) : ViewModel() {
    val state = MutableStateFlow(
        ContractsUiState(
            contracts = emptyList(), selected = null, documents = emptyList(), amendments = emptyList(),
            acts = emptyList(), isFilesLoading = false, pdf = null, downloadingDocType = null,
            isEvidenceLoading = false, evidence = null, evidenceMessage = null, hasEvidence = false,
            inspections = emptyList(), openedInspection = null, showPhotos = false, isLoading = true,
            errorMessage = null,
        )
    )
    /** [state] under the name SwitchTask kinds 9 and 10 read it by. */
    val uiState get() = state

    init {
        viewModelScope.launch { ListLoader(this@ContractViewModel).load() }
    }

    fun select(contract: RentalContract) {
        state.update {
            it.copy(selected = contract, documents = emptyList(), amendments = emptyList(), acts = emptyList(),
                isFilesLoading = true, evidence = null, inspections = emptyList())
        }
        viewModelScope.launch { StateUpdater(this@ContractViewModel, contract).update() }
        viewModelScope.launch { loadContractInspections(contract) }
    }

    /** Opens a document of the selected contract as a PDF. */
    fun openDocument(cacheDir: File, document: ContractFile) {
        val contract = state.value.selected ?: return
        openCachedPdf(cacheDir, document.docType, contract.signedAt, "contract-${contract.id}-${document.docType}.pdf",
            DocumentPdfLoader(this, contract, document.docType)::load)
    }

    /** A signed file does not change, so one already saved under [name] opens without a download. */
    fun openCachedPdf(dir: File, key: String, signedAt: Instant?, name: String, producer: suspend () -> DownloadedFile) {
        val saved = File(File(dir, "documents"), name)
        if (signedAt != null && saved.exists()) {
            state.update { it.copy(pdf = OpenedPdf(name, saved)) }
            return
        }
        viewModelScope.launch { TitledDocumentDownloader(this@ContractViewModel, key, dir, name, producer, name).download() }
    }

    /** Opens the evidence ZIP saved under [name], downloading it when it is not there yet. */
    fun reloadIfNeeded(dir: File, name: String, loader: suspend () -> DownloadedFile) {
        val saved = File(File(dir, "documents"), name)
        if (saved.exists()) {
            state.update { it.copy(evidence = saved) }
            return
        }
        viewModelScope.launch { DocumentDownloader(this@ContractViewModel, dir, name, loader).download() }
    }
}
