/*
 * Downloads the consent PDF bytes, saves them through DocumentFileSaver to the given file as
 * pdn-consent.pdf and stores the result in state as pdf. The second overload wraps that save in a
 * block and ignores its continuation argument.
 */
package app.consent2

import app.api.ApiService
import app.contracts.DocumentFileSaver
import java.io.File
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

internal suspend fun SaveConsentPdfJob(repository: AgreementViewModel2, file: File) {
    
    val bytes = (repository.repository as ApiService).client.download("pdn-consent/pdf").bytes
    val saved = DocumentFileSaver(file, "pdn-consent.pdf", bytes).save()
   // The state changes only after the save returns, so a failed download or save leaves pdf
   // unchanged.
   repository.stateFlow.update { state ->
       state.copy(pdf = saved)
   }
}

/** The save as the block SwitchTask kind 19 hands to [AgreementViewModel2.launchIfIdle]. */
internal fun SaveConsentPdfJob(
    repository: AgreementViewModel2,
    file: File,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend () -> Unit = { SaveConsentPdfJob(repository, file) }
