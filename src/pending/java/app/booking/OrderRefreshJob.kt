package app.booking

import app.auth.CodeVerifier
import app.driver.model.MobileIdStart
import kotlinx.coroutines.flow.update

class OrderRefreshJob(
    private val repository: OnboardingViewModel,
    private val session: MobileIdStart,
    private val orderId: String,
) {
    suspend fun run() {
        // The polling result picks the next step; only READY goes on to load the car detail for
        // the session.
        when (CodeVerifier.runPolling(FetchDocumentCoroutine(repository, session), MultiLambda(17, repository))) {
            DocumentFetchResult.READY -> repository.loadCarDetail(session.sessionId)
            // An expired code is not retried here; the state is flagged so a new code is
            // requested.
            DocumentFetchResult.CODE_EXPIRED -> repository.stateFlow.update { m ->
                m.copy(codeStatus = CodeStatus.NEEDS_CODE)
            }

            // FIRST_TIME and SENT both reload the order's document.
            DocumentFetchResult.FIRST_TIME -> repository.loadDocument(orderId)
            DocumentFetchResult.SENT -> repository.loadDocument(orderId)
        }
    }
}
