package app.payment.ui

import androidx.compose.runtime.Composable

@Composable
internal fun PaymentScreenContent(state: TopUpUiState, viewModel: TopUpViewModel, onBack: () -> Unit) {
    // Bound to a local so that `stage.message` can be read after the `is Failure` check.
    when (val stage = state.stage) {
        TopUpStage.Amount -> BalanceScreen(
            state = state,
            viewModel = viewModel,
            onBack = onBack,
        )
        TopUpStage.Method -> PaymentProcessingScreen(
            onBack = onBack,
        )
        TopUpStage.Processing -> PaymentStatusScreen(
            state = state,
            onBack = onBack,
        )
        // Cancelling at the bank step returns to amount entry.
        TopUpStage.Bank -> BankConfirmationScreen(
            onCancel = viewModel::backToAmount,
            onBack = onBack,
        )
        is Failure -> PaymentFailedScreen(
            title = stage.message,
            onRetry = viewModel::backToAmount,
            onBack = onBack,
        )
    }
}
