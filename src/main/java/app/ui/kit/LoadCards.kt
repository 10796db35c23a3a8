package app.ui.kit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors

/** A card that tells a load failed, with the reason and a retry. */
@Composable
fun LoadErrorCard(subtitle: String, message: String, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(KitColors.negativeBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(subtitle, color = KitColors.negativeText)
        Text(message, color = KitColors.negativeText)
        SecondaryButton("Повторить", onRetry)
    }
}

/** A placeholder card of [lines] grey bars while a card's data loads. */
@Composable
fun LoadingCard(lines: Int) {
    Column(
        Modifier.fillMaxWidth().background(KitColors.surface, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        repeat(lines) { Column(Modifier.fillMaxWidth().height(12.dp).background(KitColors.track, RoundedCornerShape(6.dp))) {} }
    }
}
