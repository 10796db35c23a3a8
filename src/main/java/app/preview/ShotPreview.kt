package app.preview

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import review.ReviewInfo

/** The taken shot of a step, with «Переснять» ([onRetake]) and «Отправить» ([onSend]). */
@Composable
fun ShotPreview(review: ReviewInfo, onRetake: () -> Unit, onSend: () -> Unit) {
    val bitmap = remember(review) { BitmapFactory.decodeByteArray(review.bytes, 0, review.bytes.size) }
    Column(Modifier.fillMaxSize().background(KitColors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(review.step.title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), review.step.title, Modifier.fillMaxWidth().weight(1f), contentScale = ContentScale.Fit)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            SecondaryButton("Переснять", onRetake, Modifier.weight(1f))
            PrimaryButton("Отправить", onSend, Modifier.weight(1f))
        }
    }
}
