package app.ui.kit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.screens2.OnboardingScreens
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/* Sections of the kit's lists, in the compiled form the decompiled list items call ([changed], [defaults] their flags). */

/** A list with nothing in it: [icon] (an emoji) over [title] and [text]. */
fun emptyState(title: String, modifier: Modifier?, icon: String, text: String, composer: Composer, changed: Int, defaults: Int) =
    composer.compose {
        Column((modifier ?: Modifier).fillMaxWidth().padding(vertical = 24.dp), Arrangement.spacedBy(6.dp), Alignment.CenterHorizontally) {
            Text(icon, style = KitText.style(32, FontWeight.Normal))
            Text(title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
            Text(text, color = KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal))
        }
    }

/** The amendments' section card around [content]. */
fun addendumsSection(modifier: Modifier?, content: @Composable ColumnScope.() -> Unit, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { OnboardingScreens.Section(modifier ?: Modifier, content) }
