package app.cars

import androidx.compose.runtime.Composable
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import steps.customerAddress

/** The car-detail step; the identity check opens through the view model's prompt, which the signing router follows. */
@Composable
fun CarDetailContent(state: OnboardingUiState, viewModel: OnboardingViewModel, onBack: () -> Unit) =
    customerAddress(state, viewModel, onBack, viewModel::requestVerification)
