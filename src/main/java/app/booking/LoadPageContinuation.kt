/*
 * Runs the open callback for a document id and writes the outcome into reader state. On failure it
 * drops the renderer, stops loading and shows either a fixed message for documents_changed or the
 * error's user message. On success it clears pendingDocument and calls onViewed.
 */
package app.booking

import app.common.ErrorUtils
import app.common.toUserMessage
import app.booking.ReaderStateHolder as DocumentReaderViewModel
import kotlinx.coroutines.flow.update

private suspend fun DocumentReaderViewModel.loadPage(id: String, open: suspend (String) -> Unit) {
    val result = runCatching { open(id) }
    val failure = result.exceptionOrNull()
    if (result.isFailure) {
        renderer = null
        _state.update { it.copy(isLoading = false) }
        // failure is non-null here because the result is a failure.
        if (ErrorUtils.getErrorCode(failure!!) == "documents_changed") {
            showError("Фотографии обновились, посмотрите их ещё раз")
        } else {
            _state.update { it.copy(errorMessage = failure.toUserMessage()) }
        }
    } else {
        _state.update { it.copy(isLoading = false, pendingDocument = null) }
        onViewed()
    }
}
