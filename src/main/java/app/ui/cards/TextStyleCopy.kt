@file:JvmName("TextStyleCopy")

package app.ui.cards

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** TextStyle.copy(color, letterSpacing) for Java, which cannot call the mangled copy. */
fun withColorAndLetterSpacing(style: TextStyle, color: Long, letterSpacingSp: Double): TextStyle =
    style.copy(color = Color(color.toULong()), letterSpacing = letterSpacingSp.sp)
