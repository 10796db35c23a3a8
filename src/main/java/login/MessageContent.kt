package login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.dispatch.ItemBody

/** A list item that shows an error message (kind 15: why the shift tab's help request failed). */
class MessageContent(private val message: String, private val kind: Int) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = {
        Text(message, color = CardColors.Sand, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
    }
}
