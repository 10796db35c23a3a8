package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.SpacingDimens

/** The app theme's colours as the design kit names them, on the kit palette. One token a line. */
object AppColors {
    val Surface = KitColors.surface
    val SurfaceVariant = KitColors.surfaceAlt
    val TextPrimary = KitColors.textPrimary
    val TextTertiary = KitColors.textMuted
    val Muted = KitColors.textMuted
    val AccentContainer = CardColors.Red
    val OnAccentContainer = CardColors.Orange
    val Accent = KitColors.accent
    val Background = KitColors.background
    val Border = KitColors.divider
    val TextSecondary = KitColors.textSecondary
    val Hint = KitColors.textMuted
    val Live = KitColors.success
}

/** Colours beside the theme's own. One token a line. */
object ExtraColors {
    val Subtitle = KitColors.textSecondary
}

/** Corners of a document's page and of a photo thumbnail. */
object Dimens {
    val pageCorner = KitRadii.badge
    val photoCorner = KitRadii.card
}

/** Text styles by size and weight. */
object AppType {
    fun text(size: Int, weight: FontWeight): TextStyle = KitText.style(size, weight)

    /** Figures (amounts, coefficients) in the display face. */
    fun numeric(size: Int, weight: FontWeight): TextStyle = AppFonts.display(size, weight)
}

/** Corner radii. One token a line. */
object Radius {
    val Card = KitRadii.card
    val Banner = 12.dp
    val Chip = 18.dp
}

/** Spacing. One token a line. */
object Spacing {
    val CardPadding = 16.dp
    val ScreenHorizontal = 16.dp
    val horizontal = ScreenHorizontal
    val vertical = SpacingDimens.sectionSpacing.dp
}
