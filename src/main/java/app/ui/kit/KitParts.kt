package app.ui.kit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.AlertType
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** Building blocks of the UI kit's cards. */
object KitParts {

    /** A failed load: what failed, the error text, and a retry button. */
    @Composable
    fun ErrorBlock(title: String, modifier: Modifier = Modifier, error: String?, onRetry: () -> Unit) {
        Column(
            modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.negativeBackground).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(title, color = KitColors.negativeText, style = KitText.style(15, FontWeight.SemiBold))
            if (error != null) Text(error, color = KitColors.textSecondary, style = KitTypography.body)
            TextButton(onClick = onRetry) { Text("Повторить", style = KitText.style(14, FontWeight.SemiBold)) }
        }
    }

    /** A short status label in the colours of its [type]. */
    @Composable
    fun ScreenFrame(text: String, modifier: Modifier = Modifier, type: AlertType, icon: ImageVector? = null) {
        val background = type.background
        val foreground = type.content
        Row(
            modifier.clip(RoundedCornerShape(KitRadii.badge)).background(background).padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) Icon(icon, null, Modifier.size(14.dp), tint = foreground)
            Text(text, color = foreground, style = KitText.style(12, FontWeight.SemiBold))
        }
    }

    /** A card's title row, with an optional leading icon and trailing note. */
    @Composable
    fun CardHeader(title: String, modifier: Modifier = Modifier, icon: ImageVector? = null, note: String? = null) {
        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) Icon(icon, null, Modifier.size(20.dp), tint = KitColors.accent)
            Text(title, Modifier.weight(1f), color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
            if (note != null) Text(note, color = KitColors.textMuted, style = KitTypography.caption)
        }
    }

    fun collapseIcon(): ImageVector = Icons.Filled.KeyboardArrowUp
}
