package app.decoder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.ConstraintsCardContent
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** A message in place of a list, below a header [topPadding] dp high: its title and an optional line. */
@Composable
fun SectionHeader(title: String, topPadding: Float, text: String? = null) {
    Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = (topPadding + 24).dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
        if (text != null) Text(text, color = KitColors.textSecondary, style = KitTypography.body)
    }
}

/** A list still loading, below a header [topPadding] dp high: the catalog card's skeleton ([ConstraintsCardContent]). */
@Composable
fun SpacedBlock(topPadding: Float) {
    BoxWithConstraints(Modifier.fillMaxSize()) { ConstraintsCardContent(topPadding)(this) }
}
