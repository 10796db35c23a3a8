package actions

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.screens2.KitCard
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.compose

/** The card that sends the driver to the app's settings to grant the location access the shift status needs. */
@Composable
fun ActionCard(onClick: () -> Unit) {
    KitCard(Modifier.clickable(onClick = onClick)) {
        Text("Нет доступа к геолокации", color = CardColors.textPrimary, style = AppFonts.text(15, FontWeight.SemiBold))
        Text("Откройте настройки приложения и разрешите геолокацию", color = CardColors.textSecondary, style = AppFonts.text(12, FontWeight.Medium))
    }
}

/** The compiled form ComposeLambda calls. */
@JvmName("ActionCardCompiled")
fun ActionCard(onClick: () -> Unit, composer: Composer, changed: Int) = composer.compose { ActionCard(onClick) }
