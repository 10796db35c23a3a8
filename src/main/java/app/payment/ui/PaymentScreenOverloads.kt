package app.payment.ui

import androidx.compose.runtime.Composable

// The forms of the top-up screens that PaymentScreenContent calls; each hands on to the screen the
// route shows.

@Composable
fun BalanceScreen(state: TopUpUiState, viewModel: TopUpViewModel, onBack: () -> Unit) {
    TopUpForm(state, viewModel, onBack)
}

@Composable
fun PaymentStatusScreen(state: TopUpUiState, onBack: () -> Unit) {
    PaymentSuccessScreen(state, onBack)
}

@Composable
fun PaymentProcessingScreen(onBack: () -> Unit) {
    PaymentProcessingScreen(onPayAgain = onBack, onDone = onBack)
}

@Composable
fun BankConfirmationScreen(onCancel: () -> Unit, onBack: () -> Unit) {
    BankConfirmationScreen(onClose = onCancel)
}
