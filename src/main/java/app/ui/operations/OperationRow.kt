package app.ui.operations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.MoneyOperation
import app.ui.buttons.LinkButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors

/** One operation: its text, time and signed amount; a payout's row also opens the payout. */
@Composable
fun OperationRow(operation: MoneyOperation, onAction: (MoneyOperation?) -> Unit, onClick: (MoneyOperation) -> Unit) {
    Row(Modifier.fillMaxWidth().clickable { onClick(operation) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(operation.description ?: operation.kind.value, color = KitColors.textPrimary, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium))
            Text(DisplayFormats.formatDateTime(operation.createdAt, true), color = KitColors.textMuted, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Normal))
        }
        if (operation.payoutId != null) LinkButton("Выплата", { onAction(operation) })
        Text(
            DisplayFormats.formatRubles(operation.amount, true),
            color = if (operation.amount < 0) KitColors.textPrimary else KitColors.positiveText,
            style = AppFonts.createSecondaryTextStyle(14, FontWeight.Bold),
        )
    }
}
