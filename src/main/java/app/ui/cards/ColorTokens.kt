package app.ui.cards

/** Text colours of the car cards: a value and its caption. */
object ColorTokens {
    val TITLE = CardColors.textPrimary
    val SECONDARY = CardColors.textSecondary
}
