package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.Payout
import app.payout.PayoutTexts
import app.payout.StepState
import app.ui.cards.KitColors

/** The payouts made so far, newest first; a row opens that payout's status. */
@Composable
fun PayoutHistory(history: List<Payout>, onOpen: (Payout) -> Unit) {
    if (history.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("История выводов", color = KitColors.textPrimary)
        for (payout in history) {
            Row(Modifier.fillMaxWidth().clickable { onOpen(payout) }.padding(vertical = 6.dp)) {
                Text(DisplayFormats.formatMoney(payout.amount, false), Modifier.weight(1f), color = KitColors.textPrimary)
                Text(PayoutTexts.statusLabel(payout), color = KitColors.textSecondary)
            }
        }
    }
}

/** A dot for one step of a payout: its colour tells done, current, waiting and failed apart. */
@Composable
fun StepIndicator(state: StepState) {
    val color = when (state) {
        StepState.DONE -> KitColors.positiveStrong
        StepState.CURRENT -> KitColors.accent
        StepState.WAITING -> KitColors.divider
        StepState.FAILED -> KitColors.negativeText
    }
    Box(Modifier.size(12.dp).background(color, CircleShape))
}
