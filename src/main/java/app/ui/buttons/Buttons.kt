package app.ui.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.cards.KitColors

/** Main action of a screen; shows a spinner instead of the text while [loading]. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, loading: Boolean = false, enabled: Boolean = true, leadingIcon: ImageVector? = null) {
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier.fillMaxWidth().heightIn(min = 52.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = KitColors.accent),
    ) {
        if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else {
            if (leadingIcon != null) Icon(leadingIcon, null, Modifier.size(20.dp))
            Text(text)
        }
    }
}

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, leadingIcon: ImageVector? = null) {
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth().heightIn(min = 52.dp), enabled = enabled) {
        if (leadingIcon != null) Icon(leadingIcon, null, Modifier.size(20.dp), tint = KitColors.textPrimary)
        Text(text, color = KitColors.textPrimary)
    }
}

@Composable
@JvmName("LinkButton") // Java's restart lambdas call it by this name (its Color parameter mangles the JVM name)
fun LinkButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color = KitColors.accent, enabled: Boolean = true) {
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text, color = if (enabled) color else KitColors.textSecondary)
    }
}

/** How a footer draws its actions. */
enum class ButtonStyle { LINK }
