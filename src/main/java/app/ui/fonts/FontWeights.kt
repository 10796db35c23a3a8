package app.ui.fonts

import androidx.compose.ui.text.font.FontWeight

/** The kit's font weights by role. */
object FontWeights {
    val body = FontWeight.Normal
    val header = FontWeight.SemiBold
    val normal = FontWeight.Normal
    val medium = FontWeight.Medium
    val semiBold = FontWeight.SemiBold
}
