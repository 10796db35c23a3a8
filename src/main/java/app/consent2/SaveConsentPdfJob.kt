package app.consent2

import app.api.ApiService
import app.contracts.DocumentFileSaver
import java.io.File
import kotlinx.coroutines.flow.update

internal suspend fun SaveConsentPdfJob(repository: AgreementViewModel2, file: File) {
    
    // The PDF is held fully in memory, and state changes only after the write returns.
    val bytes = (repository.repository as ApiService).client.download("pdn-consent/pdf").bytes
    val saved = DocumentFileSaver(file, "pdn-consent.pdf", bytes).save()
   repository.stateFlow.update { state ->
       state.copy(pdf = saved)
   }
}
