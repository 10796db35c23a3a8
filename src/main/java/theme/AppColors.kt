package theme

import app.ui.cards.CardColors
import app.ui.cards.KitColors

/** The colours the lowered screens of AppHelpers name, from the UI kit's palette. One token a line. */
object AppColors {
    val background = KitColors.background
    val cardBackground = CardColors.cardBackground
    val primaryText = KitColors.textPrimary
    val secondaryText = KitColors.textSecondary
    val accent = KitColors.accent
    val accentText = CardColors.Orange
    val success = KitColors.success
}

/** The contract cards' colours (ContentLambda): green and orange accents, the secondary text. */
val AppGreen = KitColors.success
val AppOrange = CardColors.Orange
val AppTextSecond = KitColors.textSecondary
