package steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.banks.BookingVerificationScreen
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.screens2.OnboardingScreens
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import app.ui.support.BackButton

/** The car-detail step: the chosen model, then what booking it still needs and «Забронировать» ([onVerification] opens the identity check). */
@Composable
fun customerAddress(state: OnboardingUiState, viewModel: OnboardingViewModel, onClose: () -> Unit, onVerification: () -> Unit) {
    val model = state.selectedModel
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackButton(onClose)
            Text(model?.let { "${it.brand} ${it.model}".trim() }.orEmpty(), color = KitColors.textPrimary, style = KitText.style(19, FontWeight.SemiBold))
        }
        if (model != null) {
            OnboardingScreens.ShadowCard {
                Text(listOf(model.carClass, model.years).filter { it.isNotBlank() }.joinToString(" · "), color = KitColors.textSecondary, style = KitTypography.body)
                Text("от ${model.priceFrom.toInt()} ₽/сутки", color = KitColors.textPrimary, style = KitText.style(16, FontWeight.Medium))
            }
        }
        state.errorMessage?.let { app.ui.support.ErrorText(it) }
        BookingVerificationScreen.renderBookingStatus(state, viewModel, onVerification)
    }
}
