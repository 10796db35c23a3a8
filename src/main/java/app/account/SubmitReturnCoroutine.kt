/*
 * Uploads a photo and comment for an existing car return and mirrors the progress in the view
 * model's state flow. isAttaching is raised before the request and cleared on either outcome.
 * Success replaces existing with the returned record, while failure stores a user-facing message
 * in attachError. A callable class wraps this so it fits where a suspend block taking a
 * CoroutineScope is expected.
 */
package app.account

import app.common.toUserMessage
import app.driver.model.CarReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

private suspend fun submitReturn(
    viewModel: ScheduleViewModel,
    existingReturn: CarReturn,
    photo: ByteArray,
    comment: String,
    attachmentName: String,
) {
    // Clearing attachError here keeps an error from an earlier attempt from showing during a
    // retry.
    viewModel.state.update { it.copy(isAttaching = true, attachError = null) }
    runCatching {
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

/** The upload of a read file for [existingReturn], as a launch block; the comment is the one typed in the form. */
internal class SubmitReturnCoroutine(
    private val viewModel: ScheduleViewModel,
    private val existingReturn: CarReturn,
    private val photo: ByteArray,
    private val attachmentName: String,
    private val mimeType: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The comment is read from state when the block runs, not when the object is built, so text
     * typed in between is still sent.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        submitReturn(viewModel, existingReturn, photo, viewModel.state.value.comment, attachmentName)
}
