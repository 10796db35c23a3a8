package app.screens2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/** Kit blocks in the compiled form the decompiled lists call (composer, changed flags, defaults mask last). */
object KitComponents {
    /** A list's section title ("Разделы"). */
    fun SectionTitle(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = composer.compose {
        Text(text, modifier ?: Modifier, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.SemiBold))
    }

    /** The kit card; [spacing] is the one parameter R8 kept as an int. */
    fun KitCard(modifier: Modifier?, elevation: Float, padding: Float, spacing: Int, outlined: Boolean, content: ComposableLambda,
        composer: Composer, changed: Int, defaults: Int) =
        app.ui.screens2.KitCard(modifier, elevation, padding, spacing.toFloat(), outlined, content, composer, changed, defaults)
}
