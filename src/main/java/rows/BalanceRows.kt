package rows

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** The label and amount rows of an operation's cards. */
object BalanceRows {
    /** A label on the left, [value] on the right in [color] (the primary text colour when unspecified), bold for a total. */
    @Composable
    fun showBalanceRow(label: String, value: String, color: Color = Color.Unspecified, bold: Boolean = false) {
        val style = AppFonts.createSecondaryTextStyle(14, if (bold) FontWeight.Bold else FontWeight.Normal)
        Row(Modifier.fillMaxWidth()) {
            Text(label, Modifier.weight(1f), color = CardColors.Cyan, style = style)
            Text(value, color = if (color == Color.Unspecified) CardColors.textPrimary else color, style = style)
        }
    }
}
