package app.ui.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitTypography

/** A message of the screen above its list. */
@Composable
fun NoticeBanner(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.warningBackground).padding(12.dp),
        color = KitColors.warningText,
        style = KitTypography.body,
    )
}
