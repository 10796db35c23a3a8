package app.decoder

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.screens2.compose

/** One line of explanation under a card's title, in the compiled form the slots call. */
fun CaptionText(text: String, composer: Composer, changed: Int) = composer.compose {
    Text(text, color = KitColors.textSecondary, style = KitTypography.body)
}
