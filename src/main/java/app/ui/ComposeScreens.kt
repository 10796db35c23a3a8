package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.CardStatus
import app.ui.cards.KitColors
import app.ui.cards.KitText

object ComposeScreens {
    /** The bound card (or that none is); [consentRequired] adds that the debit consent is still to give. */
    @JvmStatic
    @Composable
    fun CardBalanceDetails(status: CardStatus, modifier: Modifier = Modifier, enabled: Boolean = true, consentRequired: Boolean = false) {
        Column(modifier) {
            Text(
                if (status.bound) "Карта •••• ${status.last4.orEmpty()}" else "Карта не привязана",
                color = if (enabled) KitColors.textPrimary else KitColors.textMuted,
                style = KitText.style(15, FontWeight.Medium),
            )
            if (consentRequired) Text("Нужно согласие на списание", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
    }
}
