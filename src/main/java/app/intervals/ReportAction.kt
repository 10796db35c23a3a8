package app.intervals

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.InputFieldUpdater
import app.driver.model.ErrorReason
import app.payout.ui.OnboardingViewModel
import app.payout.ui.sendMessageFlow
import kotlinx.coroutines.launch

/**
 * The lost phone/SIM report's «Сообщить» as SignFlowContent builds it ([kind] 5 of the first commit's merged actions;
 * `LostSimReport` takes the same steps): a second press while the report is on its way does nothing; otherwise the old
 * error is cleared and [sendMessageFlow] runs on the view model's scope.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ParkingUi(viewModel: OnboardingViewModel, sending: MutableState<Boolean>, error: MutableState<*>, reason: MutableState<*>,
    kind: Int): () -> Unit = {
    if (!sending.value) {
        sending.value = true
        (error as MutableState<String?>).value = null
        viewModel.viewModelScope.launch {
            sendMessageFlow(viewModel, reason.value as ErrorReason, InputFieldUpdater(error as MutableState<String>, mutableStateOf(null), 0))
            sending.value = false
        }
    }
}
