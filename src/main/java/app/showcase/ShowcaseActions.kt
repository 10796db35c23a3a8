package app.showcase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors

object ShowcaseActions {
    /** One choice of a radio group: the whole row selects it. */
    @Composable
    fun option(onClick: () -> Unit, label: String, selected: Boolean, enabled: Boolean) {
        Row(
            Modifier.fillMaxWidth().selectable(selected, enabled, Role.RadioButton, onClick),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected, null, enabled = enabled)
            Text(label, color = if (enabled) CardColors.textPrimary else CardColors.Muted)
        }
    }
}
