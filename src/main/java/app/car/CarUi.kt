package app.car

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** Parts of the car screen. */
object CarUi {

    /** An upper-case caption over a section. */
    @Composable
    fun SectionCaption(text: String) {
        Text(text, color = KitColors.textMuted, style = KitText.style(11, FontWeight.SemiBold))
    }

    /** One item of a section's list. */
    @Composable
    fun CardItem(text: String) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("•", color = KitColors.textMuted, style = KitTypography.body)
            Text(text, color = KitColors.textPrimary, style = KitTypography.body)
        }
    }
}
