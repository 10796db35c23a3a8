/*
 * Marks a document as opened by sending its code id, text hash and OPENED to viewDocument.
 * runCatching discards both the result and any failure, so the caller sees neither.
 */
package app.booking

import app.driver.model.OnboardingDocumentText
import app.driver.model.PaginationState
import kotlinx.coroutines.CoroutineScope

/**
 * Отмечает документ как открытый; ошибки запроса игнорируются.
 */
class OpenSessionCoroutine(
    private val viewModel: OnboardingViewModel,
    private val codeId: Long,
    private val request: OnboardingDocumentText,
) {
    suspend operator fun CoroutineScope.invoke() {
        runCatching { viewModel.api.viewDocument(codeId, request.textSha256, PaginationState.OPENED) }
    }
}
