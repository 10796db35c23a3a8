package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.Onboarding
import app.driver.model.statusText
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import java.time.Instant

/** The booked car on the "Аккаунт создан" screen: its name and how the booking stands. */
@Composable
fun ModalSheet(booking: Onboarding, modifier: Modifier) = Column(
    modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surface).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
) {
    Text(booking.car?.brandAndModel ?: "Автомобиль", color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
    Text(statusText(booking, Instant.now()), color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
}
