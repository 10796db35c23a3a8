package app.account

import app.common.toUserMessage
import app.driver.model.CarReturn
import kotlinx.coroutines.flow.update

private suspend fun submitReturn(
    viewModel: ScheduleViewModel,
    existingReturn: CarReturn,
    photo: ByteArray,
    comment: String,
    attachmentName: String,
) {
    // Clear the previous error and raise the flag before the upload starts.
    viewModel.state.update { it.copy(isAttaching = true, attachError = null) }
    runCatching {
        // Either outcome lowers isAttaching. On success the returned record replaces existing.
        viewModel.apiService.uploadReturnDocuments(
            returnId = existingReturn.id,
            photo = photo,
            comment = comment,
            attachmentName = attachmentName,
        )
    }.onSuccess { updated ->
        viewModel.state.update { it.copy(existing = updated, isAttaching = false) }
    }.onFailure { error ->
        viewModel.state.update { it.copy(isAttaching = false, attachError = error.toUserMessage()) }
    }
}
