package app.decoder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.shift.Freshness
import app.shift.HeaderStatus
import app.shift.HelpState
import app.shift.ShiftIndicator
import app.shift.pulseIndicator
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** The shift status header: a dot that pulses on the line, the status text, then freshness or help. */
@Composable
fun ActionScreen(status: ShiftIndicator, help: HeaderStatus, onOpenHelp: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        pulseIndicator(if (status.online) CardColors.Green else CardColors.Gray, 10.dp, status.online)
        Text(
            text = status.text,
            modifier = Modifier.weight(1f),
            color = CardColors.White,
            style = AppFonts.createTextStyle(20, FontWeight.Black),
        )
        when (help) {
            is Freshness -> Text(help.text, color = CardColors.Gray, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
            is HelpState -> TextButton(onClick = onOpenHelp, enabled = !help.busy) { Text("Помощь") }
        }
    }
}
