package app.entries.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.entries.Entry
import app.shared.SharedUi
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/** List rows. */
object EntryUi {

    @Composable
    fun EntryRow(entry: Entry, onClick: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(entry.title, Modifier.weight(1f), color = KitColors.textPrimary, style = KitTypography.body)
            Text(entry.value, color = KitColors.textSecondary, style = KitTypography.body)
            Icon(SharedUi.chevronIcon(), null, Modifier.size(18.dp), tint = KitColors.textMuted)
        }
    }
}
