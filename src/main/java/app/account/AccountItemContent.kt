package app.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/**
 * Two rows of the first commit's "more" list (LazyColumnContent) over one state:
 * kind 4 a progress line while the loading flag is set, kind 5 the count the state holds.
 */
class AccountContent(val state: MutableState<Any?>, val kind: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.compose {
        if (kind == 4) {
            if (state.value == true) LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            Text(state.value.toString(), color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
    }
}
