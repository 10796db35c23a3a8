package app.ui.cards

/** The UI kit's colours, from the app palette (dark, yellow accent). One token a line. */
object KitColors {
    val textPrimary = CardColors.Lime
    val textSecondary = CardColors.White
    val textMuted = CardColors.Amber
    val textTertiary = textMuted
    val accent = CardColors.Blue
    val onAccent = CardColors.Slate
    val background = CardColors.Slate
    val surface = CardColors.Indigo
    val surfaceAlt = CardColors.Rose
    val divider = CardColors.Teal
    val badge = CardColors.Sand
    val track = CardColors.Green
    val progress = CardColors.Blue
    val positiveBackground = CardColors.Brown
    val positiveStrong = CardColors.Navy
    val positiveText = CardColors.Emerald
    val negativeBackground = CardColors.Mint
    val negativeText = CardColors.Peach
    val error = negativeText
    val warningBackground = CardColors.Yellow
    val warningText = CardColors.Sky
    val infoBackground = CardColors.Ocean
    val infoText = CardColors.Coral
    val danger = CardColors.Sand
    val success = CardColors.Navy
    val successSoft = CardColors.Brown
    val surfaceMuted = CardColors.Green
    val outline = CardColors.Teal
    val accentSoft = CardColors.Purple
    val notice = CardColors.Yellow
    val onNotice = CardColors.Sky
    val primaryText = textPrimary
    val secondaryText = textSecondary
    val tertiaryText = textMuted
}
