package app.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** A paragraph of body text. */
@Composable
fun TextBlock(text: String) = Text(text, color = CardColors.textPrimary, style = AppFonts.text(14, FontWeight.Normal))
