package app.notices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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

/** In-app notices. */
object NoticeUi {

    /** A notice line over the screen. */
    @Composable
    fun Notice(text: String) {
        Box(Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(KitRadii.card)).background(KitColors.infoBackground)
            .padding(14.dp)) {
            Text(text, color = KitColors.infoText, style = KitTypography.body)
        }
    }
}
