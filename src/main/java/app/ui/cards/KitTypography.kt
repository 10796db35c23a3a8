package app.ui.cards

import androidx.compose.ui.text.font.FontWeight

/** Named text styles of the UI kit. One token a line. */
object KitTypography {
    val body = KitText.style(14, FontWeight.Normal)
    val caption = KitText.style(12, FontWeight.Normal)
    val title = KitText.style(18, FontWeight.SemiBold)
}
