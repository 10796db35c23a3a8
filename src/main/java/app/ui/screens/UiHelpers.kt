package app.ui.screens

import app.driver.model.NextChargeInfo

object UiHelpers {
    /** What the balance lacks for the next charge; zero or less when it covers it. */
    fun amountDue(next: NextChargeInfo, balance: Double): Double = next.amount - balance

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
