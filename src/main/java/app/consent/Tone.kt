package app.consent

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/**
 * The kit's text tones: each hands its text colour and style on to the content it wraps.
 */
object Tone {
    /** Content that draws in [color] with [style] unless it sets its own. */
    fun of(color: Color, style: TextStyle): @Composable (@Composable () -> Unit) -> Unit = { content ->
        CompositionLocalProvider(LocalContentColor provides color, LocalTextStyle provides style, content = content)
    }

    @JvmField
    val PRIMARY = of(KitColors.primaryText, KitTypography.body)

    @JvmField
    val TOOLBAR_ACCENT = of(KitColors.accent, KitTypography.title)

    @JvmField
    val TOOLBAR_PRIMARY = of(KitColors.primaryText, KitTypography.title)

    @JvmField
    val TOOLBAR_SECONDARY = of(KitColors.secondaryText, KitTypography.title)
}
