package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.feed.model.FeedEntry
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitTypography
import app.ui.screens2.ScreenContentRenderer

/** The driver's feed. */
object FeedUi {

    /** A feed item in a card; its content is the feed card of ScreenContentRenderer. */
    @Composable
    fun FeedItem(entry: FeedEntry, onAction: Function1<*, *>) {
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surface).padding(16.dp)) {
            ScreenContentRenderer(entry, 18, onAction).invoke(null, currentComposer, 0)
        }
    }

    /** Under the feed: refresh it, or open all of it. */
    @Composable
    fun FeedFooter(onRefresh: () -> Unit, onShowAll: () -> Unit, modifier: Modifier = Modifier) {
        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onRefresh) { Text("Обновить", color = KitColors.accent, style = KitTypography.body) }
            TextButton(onClick = onShowAll) { Text("Все события", color = KitColors.accent, style = KitTypography.body) }
        }
    }
}
