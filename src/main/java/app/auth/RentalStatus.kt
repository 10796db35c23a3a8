package app.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** The rental's status line in a card (the geo consent section when its text has no items). */
@Composable
fun RentalStatusContent(text: String) {
    Text(text, color = KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal))
}
