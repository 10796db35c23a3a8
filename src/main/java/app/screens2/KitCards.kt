package app.screens2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.theme.AppType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import app.ui.cards.KitRadii

/** A card of the kit: a rounded white column. */
@Composable
fun KitCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = RoundedColumn(modifier, KitColors.surface, content)

/** A secondary card on the muted surface. */
@Composable
fun InfoCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = RoundedColumn(modifier, KitColors.surfaceAlt, content)

@Composable
private fun RoundedColumn(modifier: Modifier, color: Color, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(color).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/** A row of items centred on one line. */
@Composable
fun ActionRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically, content = content)
}

/** A one-line caption in the numeric face (a surge, an order's price). */
@Composable
fun CaptionText(text: String, color: Color) {
    Text(
        text,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppType.numeric(17, FontWeight.Bold),
    )
}
