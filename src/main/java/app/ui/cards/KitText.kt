package app.ui.cards

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Text styles of the UI kit, in the app's main font; sizes are in sp. */
object KitText {
    fun style(size: Int, weight: FontWeight): TextStyle = AppFonts.createSecondaryTextStyle(size, weight)

    /** Same as [style] with figures of equal width, for amounts and counters. */
    fun numberStyle(size: Int, weight: FontWeight): TextStyle = style(size, weight).copy(fontFeatureSettings = "tnum")
}
