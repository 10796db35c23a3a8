package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.Onboarding
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** Small cards and tiles. */
object Widgets {

    /** The car rental in progress: the car and what is left to do; a tap opens it. */
    @Composable
    fun OnboardingCard(onboarding: Onboarding, onClick: () -> Unit) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surface).clickable(onClick = onClick)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text("Оформление аренды", color = KitColors.textMuted, style = KitTypography.caption)
            Text(onboarding.car?.brandAndModel ?: "Автомобиль", color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
            onboarding.bookingUntilText?.let { Text(it, color = KitColors.textSecondary, style = KitTypography.body) }
        }
    }

    /** A figure with its label, one of a row of tiles. */
    @Composable
    fun StatTile(label: String, value: String, modifier: Modifier = Modifier) {
        Column(
            modifier.clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surfaceAlt).padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(label, color = KitColors.textMuted, style = KitTypography.caption)
            Text(value, color = KitColors.textPrimary, style = KitText.numberStyle(15, FontWeight.SemiBold))
        }
    }

    fun successIcon(): ImageVector = Icons.Filled.CheckCircle
}
