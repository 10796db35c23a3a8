/*
 * Checks one step of phone signing by asking the API about the start session and the current
 * session. Depending on the result, it loads car details, reloads the document, or marks the code
 * as waiting and reloads the document text.
 */
package app.booking

import app.driver.model.MobileIdStart

/** Проверка подписи по сессии и переход к следующему шагу подписания. */
class CheckSignatureRequest(
    val viewModel: OnboardingViewModel,
    val params: MobileIdStart,
    val sessionId: String,
    val documentId: String,
)

suspend operator fun CheckSignatureRequest.invoke() {
    val startSessionId = params.sessionId
    val state =
        viewModel.api.verifyMobilePhone(startSessionId, sessionId)
    if (state.passed) {
        viewModel.loadCarDetail(params.sessionId)
    } else if (state.failed) {
        viewModel.loadDocument(documentId)
    } else {
        // Меняется только статус, остальное состояние остаётся прежним.
        var value: OnboardingUiState
        // The compare-and-set loop retries if another update replaced the state between the read
        // and the write.
        do { value = viewModel.stateFlow.value } while (!viewModel.stateFlow
            .compareAndSet(
                value,
                value.copy(
                    mobilePhase = CodeStatus.WAITING
                )
            ))
        viewModel.loadDocumentText(documentId)
    }
}
