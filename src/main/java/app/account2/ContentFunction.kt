package app.account2

import androidx.compose.runtime.Composable

/** A card's body, drawn in the card's column. */
typealias CardScope2 = app.consent2.CardScope2

/** The content of a card: drawn in its [CardScope2]. */
interface ContentFunction {
    @Composable
    fun CardScope2.invoke()
}
