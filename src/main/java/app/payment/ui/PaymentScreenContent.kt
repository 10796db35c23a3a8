/*
 * Picks the top-up screen to show from state.stage, passing onBack to every stage.
 * viewModel.backToAmount serves both as the cancel action during bank confirmation and as the
 * retry action after a failure.
 */
package app.payment.ui

import androidx.compose.runtime.Composable
import app.payment.ui.TopUpStage.Failure

@Composable
internal fun PaymentScreenContent(state: TopUpUiState, viewModel: TopUpViewModel, onBack: () -> Unit) {
    // Binding the stage to a val lets the Failure branch smart-cast it and read its message.
    when (val stage = state.stage) {
        TopUpStage.Input -> BalanceScreen(
            state = state,
            viewModel = viewModel,
            onBack = onBack,
        )
        TopUpStage.Pending -> PaymentProcessingScreen(
            onBack = onBack,
        )
        TopUpStage.Success -> PaymentStatusScreen(
            state = state,
            onBack = onBack,
        )
        TopUpStage.Processing -> BankConfirmationScreen(
            onCancel = viewModel::backToAmount,
            onBack = onBack,
        )
        is Failure -> PaymentFailedScreen(
            message = stage.message,
            onRetry = viewModel::backToAmount,
            onClose = onBack,
        )
    }
}
