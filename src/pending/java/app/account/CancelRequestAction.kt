package app.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun closeCancelDialog(
    viewModel: CarReturnViewModel,
    showCancelDialog: MutableState<Boolean>
): () -> Unit = {
    showCancelDialog.value = false
    viewModel.onCancelDialogClosed()
}

internal fun confirmCancel(
    viewModel: CarReturnViewModel,
    uiState: State<CarReturnUiState>
): () -> Unit = {
    val request = uiState.value.request!!
    // Повторно не отправляем, пока идёт отмена.
    if (!viewModel.state.value.isCancelling) {
        viewModel.viewModelScope.launch { viewModel.cancelRequest(request) }
    }
}
