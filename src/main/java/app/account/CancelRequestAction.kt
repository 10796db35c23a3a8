/*
 * Builds the cancel dialog's click handlers: closing hides the dialog and notifies the view model,
 * and confirming cancels the request held in the UI state.
 */
package app.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun closeCancelDialog(
    viewModel: ScheduleViewModel,
    showCancelDialog: MutableState<Boolean>
): () -> Unit = {
    showCancelDialog.value = false
    viewModel.onCancelDialogClosed()
}

internal fun confirmCancel(
    viewModel: ScheduleViewModel,
    uiState: State<CarReturnUiState>
): () -> Unit = {
    val request = uiState.value.existing!!
    // Повторно не отправляем, пока идёт отмена.
    if (!viewModel.state.value.isCancelling) {
        // Launched in viewModelScope, so the cancellation is tied to the view model, not to the
        // composition.
        viewModel.viewModelScope.launch { viewModel.cancelRequest(request) }
    }
}
