package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.booking.FeedDoc
import app.booking.PackageFeedState
import app.ui.DialogConfig
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** One feed row: the document's title and its text. */
@Composable
internal fun LazyItemContent(model: FeedDoc, docState: PackageFeedState, router: DialogConfig) {
    Text(model.doc.title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
    Text(model.doc.text, color = KitColors.textPrimary, style = KitText.style(14, FontWeight.Normal))
}
