package app.support

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** The app's theme: the kit's dark colours and the app font. AppHelpers.AppTheme is this theme. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = KitColors.accent,
            onPrimary = KitColors.onAccent,
            secondary = KitColors.accent,
            onSecondary = KitColors.onAccent,
            background = KitColors.background,
            onBackground = KitColors.textPrimary,
            surface = KitColors.surface,
            onSurface = KitColors.textPrimary,
            surfaceVariant = KitColors.surfaceAlt,
            onSurfaceVariant = KitColors.textSecondary,
            secondaryContainer = KitColors.surfaceAlt,
            onSecondaryContainer = KitColors.textPrimary,
            outline = KitColors.divider,
            error = KitColors.badge,
        ),
        typography = Typography(
            bodyLarge = KitText.style(16, FontWeight.Normal),
            bodyMedium = KitText.style(14, FontWeight.Normal),
            bodySmall = KitText.style(12, FontWeight.Normal),
            titleMedium = KitText.style(16, FontWeight.SemiBold),
            labelLarge = KitText.style(14, FontWeight.SemiBold),
            labelMedium = KitText.style(12, FontWeight.Medium),
            labelSmall = KitText.style(11, FontWeight.Medium),
        ),
        content = content,
    )
}
