package rules

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import addendum.AddendumUiState
import addendum.AddendumViewModel
import app.driver.model.Amendment
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/**
 * Footers of the lowered signing screens, as compiled composable lambdas. Kind 0: the amendment's review step, the
 * hint to read to the end and the button that asks for the code once the text is read.
 */
class DialogActions(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int) :
    (Composer, Int) -> Unit {
    constructor(unavailable: Boolean, state: AddendumUiState, viewModel: AddendumViewModel, addendum: Amendment?,
        agreed: MutableState<Any?>) : this(unavailable, state, viewModel, addendum, agreed, 0)

    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val state = second as AddendumUiState
        val agreed = (fifth as MutableState<*>).value == true
        if (first != true) {
            if (!agreed) Text("Дочитайте текст до конца", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            PrimaryButton("Получить код", (third as AddendumViewModel)::requestCode, loading = state.isBusy, enabled = agreed && fourth != null)
        }
    }
}
