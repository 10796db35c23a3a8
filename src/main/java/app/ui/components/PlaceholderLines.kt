package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors

/** [lines] grey bars standing in for text that is still loading; the last one is shorter. */
@Composable
fun PlaceholderLines(lines: Int) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(lines) { index ->
            Spacer(
                Modifier.fillMaxWidth(if (index == lines - 1) 0.6f else 1f).height(12.dp)
                    .background(KitColors.surfaceAlt, RoundedCornerShape(6.dp)),
            )
        }
    }
}
