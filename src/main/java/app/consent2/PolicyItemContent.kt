/*
 * Gives one of three composable list rows for legal links: which 0 is the privacy policy, 1 is the
 * personal-data consent, and any other value is the site row. Each row shows a title and a
 * subtitle via ActionScreens.Show.
 */
package app.consent2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.decoder.ActionScreens
import app.payout.ui.ConfigCallbacks

/** Пункты списка со ссылками на юридические документы. */
object PolicyItemContent {

    operator fun invoke(navigator: ConfigCallbacks, which: Int): @Composable LazyItemScope.() -> Unit = when (which) {
        // remember keyed on navigator keeps one LegalLinkAction per navigator across
        // recompositions, built with the same index as which.
        0 -> {
            { ActionScreens.Show("Политика конфиденциальности", "откроется в браузере", remember(navigator) { LegalLinkAction(navigator, 0) }) }
        }
        1 -> {
            { ActionScreens.Show("Согласие на обработку персональных данных", "откроется в браузере", remember(navigator) { LegalLinkAction(navigator, 1) }) }
        }
        else -> {
            { ActionScreens.Show("Открыть на сайте", "fleet.example/legal", remember(navigator) { LegalLinkAction(navigator, 2) }) }
        }
    }
}
