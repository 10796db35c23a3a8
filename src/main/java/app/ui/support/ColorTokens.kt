package app.ui.support

import androidx.compose.ui.text.font.FontWeight

/** Text weights of the secondary texts. */
object ColorTokens {
    val primary = FontWeight.Medium
    val secondary = FontWeight.Normal
    val Body = FontWeight.Normal
    val Title = FontWeight.SemiBold
    val Heading = FontWeight.Bold
    val Caption = FontWeight.Medium
    val Strong = FontWeight.SemiBold
    val Medium = FontWeight.Medium
    val Regular = FontWeight.Normal
}
