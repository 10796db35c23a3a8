package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.ShiftMode
import app.driver.model.ShiftState
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.support.ErrorText

/** The shift's state (off the line, free, on an order), [error] under it, and «Обновить» ([onAction]) unless [busy]. */
@Composable
fun ShiftStateCard(shift: ShiftState, busy: Boolean, error: String?, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val text = when (shift.state) {
            ShiftMode.OFFLINE -> "Не на линии"
            ShiftMode.FREE -> "На линии, свободен"
            ShiftMode.IN_ORDER -> "На заказе"
        }
        Text(text, color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
        error?.let { ErrorText(it) }
        SecondaryButton("Обновить", onAction, enabled = !busy)
    }
}
