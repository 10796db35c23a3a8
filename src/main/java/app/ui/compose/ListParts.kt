package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors

/** A rounded card section holding [content]. */
@Composable
fun KitSection(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(CardColors.cardBackground).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/** Free space at the end of a list. */
@Composable
fun ListSpacer() {
    Spacer(Modifier.height(24.dp))
}

/** A grey loading bar; without [width] it spans the row. */
@Composable
fun SkeletonBar(width: Dp = Dp.Unspecified, height: Dp = 16.dp) {
    val sized = if (width == Dp.Unspecified) Modifier.fillMaxWidth() else Modifier.width(width)
    Spacer(sized.height(height).clip(RoundedCornerShape(6.dp)).background(CardColors.surfaceMuted))
}
