package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import androidx.compose.ui.text.font.FontWeight

/** A status card's lines: an optional caption, the text, optional details. */
@Composable
fun StatusLabelContent(caption: String?, text: String, details: String?) {
    if (caption != null) Text(caption, color = KitColors.textMuted, style = KitTypography.caption)
    Text(text, color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
    if (details != null) Text(details, color = KitColors.textSecondary, style = KitTypography.body)
}
