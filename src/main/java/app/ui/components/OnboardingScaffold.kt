package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** A signing step: back, title and subtitle (and a [trailing] slot at the end of that row), the step's content and its [footer] at the bottom. */
@Composable
fun OnboardingScaffold(
    title: String,
    subtitle: String?,
    onBack: () -> Unit,
    footer: @Composable () -> Unit,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(KitColors.background)) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад",
                modifier = Modifier.clickable(onClick = onBack).padding(8.dp), tint = KitColors.textPrimary,
            )
            Column(Modifier.weight(1f)) {
                Text(title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
                if (subtitle != null) Text(subtitle, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            }
            trailing?.invoke()
        }
        Box(Modifier.weight(1f)) { content() }
        Column(Modifier.fillMaxWidth().padding(16.dp)) { footer() }
    }
}
