package app.banks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/** The card holder's confirmation before the bank page: the card is the driver's own. */
@Composable
fun CardBindAskAlias(confirmed: Boolean, onConfirmedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().toggleable(confirmed, role = Role.Checkbox, onValueChange = onConfirmedChange),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(confirmed, onCheckedChange = null)
        Text("Карта оформлена на моё имя", color = KitColors.textPrimary, style = KitTypography.body)
    }
}
