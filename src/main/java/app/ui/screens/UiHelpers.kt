package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.NextChargeInfo
import app.ui.cards.KitColors
import app.ui.cards.KitText

object UiHelpers {
    /** What the balance lacks for the next charge; zero or less when it covers it. */
    fun amountDue(next: NextChargeInfo, balance: Double): Double = next.amount - balance

    /** The SHA-256 of a document's text, under the text. */
    @JvmStatic
    @Composable
    fun Sha256Section(sha256: String) = Text("SHA-256: $sha256", color = KitColors.textMuted, style = KitText.style(11, FontWeight.Normal))

    /** The bound cards under the card status; the main card is marked, a disabled list is muted. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun CardList(status: app.driver.model.CardStatus, cards: List<app.driver.model.BoundCard>, enabled: Boolean) {
        androidx.compose.foundation.layout.Column {
            cards.forEach { card ->
                androidx.compose.material3.Text(
                    card.mask.ifBlank { "•••• " + card.last4 } + if (card.isPrimary) " · основная" else "",
                    color = if (enabled && status.bound) app.ui.cards.KitColors.textPrimary else app.ui.cards.KitColors.textMuted,
                )
            }
        }
    }
}
