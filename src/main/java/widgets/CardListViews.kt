package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.driver.model.BoundCard
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

object CardListViews {
    /** A bound card as a row: its mask, tappable, marked while [selected]; removable when the card allows it. */
    @JvmStatic
    @Composable
    fun ListCard(card: BoundCard, selected: Boolean, onClick: () -> Unit, onRemove: () -> Unit) =
        SelectableRow(card.mask, selected, onClick, "Удалить".takeIf { card.canDelete }, onRemove)

    /** A tappable row of [text], accented while [selected], with an optional [action] link at its end. */
    @Composable
    fun SelectableRow(text: String, selected: Boolean, onClick: () -> Unit, action: String?, onAction: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
            Text(text, Modifier.weight(1f), color = if (selected) KitColors.accent else KitColors.textPrimary, style = KitTypography.body)
            action?.let { LinkButton(it, onAction) }
        }
    }
}
