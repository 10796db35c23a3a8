package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** A failed load's lines: what failed, why, and a retry. */
@Composable
fun RetryLabelContent(text: String, details: String?, retry: () -> Unit) {
    Text(text, color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
    if (details != null) Text(details, color = KitColors.textSecondary, style = KitTypography.body)
    TextButton(onClick = retry) { Text("Повторить", color = KitColors.accent) }
}

/** An error line on the negative surface. */
@Composable
fun ErrorBanner(text: String) {
    app.ui.support.ErrorText(text)
}
