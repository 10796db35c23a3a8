/*
 * Fills the available space with a teal box holding the centred cyan text "Фото недоступно" at
 * size 12; it takes no parameters and keeps no state.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.CardColors
import app.ui.cards.KitText

object ImageErrorPlaceholder {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(CardColors.Teal), contentAlignment = Alignment.Center) {
            Text(text = "Фото недоступно", color = CardColors.Cyan, style = KitText.style(12, FontWeight.Normal))
        }
    }
}
