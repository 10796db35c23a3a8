package app.support

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.payout.ui.AgencyChangeItem
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** What changed in an edition, one line a change. */
@Composable
fun ChangesList(changes: List<AgencyChangeItem>) {
    Column {
        changes.forEach { Text("• " + it.text, color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium)) }
    }
}
