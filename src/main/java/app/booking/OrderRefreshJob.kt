/*
 * Runs CodeVerifier.runPolling with a document fetch and a MultiLambda call, then routes the
 * result: a pass loads the car detail for the session, a needed code sets the mobile phase, and a
 * failure or timeout loads the document for the order.
 */
package app.booking

import app.auth.CodeVerifier
import app.auth.VerificationResult
import app.driver.model.MobileIdStart
import app.regex.MultiLambda
import kotlinx.coroutines.flow.update

class OrderRefreshJob(
    private val repository: OnboardingViewModel,
    private val session: MobileIdStart,
    private val orderId: String,
) {
    suspend fun run() {
        when (CodeVerifier.runPolling(FetchDocumentCoroutine(repository, session)::invoke, { MultiLambda(17, repository)(it) })) {
            VerificationResult.PASSED -> repository.loadCarDetail(session.sessionId)
            VerificationResult.NEEDS_CODE -> repository.stateFlow.update { m ->
                m.copy(mobilePhase = CodeStatus.NEEDS_CODE)
            }

            // FAILED and TIMED_OUT both fall back to a code by SMS.
            VerificationResult.FAILED -> repository.loadDocument(orderId)
            VerificationResult.TIMED_OUT -> repository.loadDocument(orderId)
        }
    }
}
