package steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.OnboardingUiState
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** The signed rental: "Готово" leaves for the app. */
@Composable
fun OnboardingCompleteStep(state: OnboardingUiState, onClose: () -> Unit) {
    val car = state.onboarding?.car
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Документы подписаны", color = KitColors.textPrimary, style = KitText.style(21, FontWeight.SemiBold))
        if (car != null) Text("${car.brandAndModel}, ${car.plate}", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
        PrimaryButton("Готово", onClose)
    }
}
