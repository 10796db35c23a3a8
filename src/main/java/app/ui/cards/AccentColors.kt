package app.ui.cards

/** Accent colors of the call-to-action buttons. */
object AccentColors {
    val Pink = CardColors.Pink
}
