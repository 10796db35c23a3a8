package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitText

/** The text styles the lowered screens of AppHelpers name: the kit's, by size (sp) and weight. */
object TextStyles {
    fun of(size: Int, weight: FontWeight): TextStyle = KitText.style(size, weight)
}

/** The contract cards' text style of a size and weight. */
fun appTextStyle(size: Int, weight: FontWeight): TextStyle = KitText.style(size, weight)
