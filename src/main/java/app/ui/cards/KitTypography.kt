package app.ui.cards

import androidx.compose.ui.text.font.FontWeight

/** Named text styles of the UI kit. One token a line. */
object KitTypography {
    val body = KitText.style(14, FontWeight.Normal)
    val caption = KitText.style(12, FontWeight.Normal)
    val title = KitText.style(18, FontWeight.SemiBold)

    /** A style of the kit's main font. */
    fun textStyle(size: Int, weight: FontWeight) = KitText.style(size, weight)

    /** A style of the kit's second font, for small print. */
    fun compactTextStyle(size: Int, weight: FontWeight) = AppFonts.createTextStyle(size, weight)
}
