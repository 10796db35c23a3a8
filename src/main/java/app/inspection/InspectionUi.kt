package app.inspection

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.driver.model.DriverHandover
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/** Parts of the car inspection card. */
object InspectionUi {

    /** A label and its value on one line. */
    @Composable
    fun InfoRow(label: String, value: String) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(label, color = KitColors.textMuted, style = KitTypography.caption)
            Text(value, Modifier.weight(1f), color = KitColors.textPrimary, style = KitTypography.body)
        }
    }

    /** Opens the inspection photos. */
    @Composable
    fun PhotosButton(inspection: DriverHandover, onClick: () -> Unit) {
        OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text("Фото осмотра (${inspection.photosCount})", color = KitColors.accent, style = KitTypography.body)
        }
    }

    fun horizontalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.horizontalScroll(state)

    @Composable
    fun rememberScroll(): ScrollState = rememberScrollState()
}
