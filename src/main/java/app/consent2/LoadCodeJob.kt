/*
 * Calls refreshIfChanged on the document, then requests a consent code for its text hash and moves
 * the state to the CODE step with that session; either failure propagates before the state
 * changes.
 */
package app.consent2

import app.api.ApiService
import app.driver.model.PdnDocument
import kotlinx.coroutines.flow.update

internal suspend fun LoadCodeJob(repository: AgreementViewModel2, document: PdnDocument) {
    repository.refreshIfChanged(document)
    val response = (repository.repository as ApiService).requestPdnConsentCode(document.textSha256)
   repository.stateFlow.update { state ->
       state.copy(step = StepStage.CODE, codeSession = response)
   }
}
