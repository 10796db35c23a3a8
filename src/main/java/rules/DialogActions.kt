package rules

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import addendum.AddendumUiState
import addendum.AddendumViewModel
import app.consent.ConsentActionInvoker
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.driver.model.Amendment
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/**
 * Footers of the lowered signing screens, as compiled composable lambdas. Kind 0: the amendment's review step, the
 * hint to read to the end and the button that asks for the code once the text is read. Kind 1: the declined rules
 * edition, accepted after all while the deadline is ahead ([third]), what declining means ([second]), close ([fifth]).
 */
class DialogActions(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int) :
    (Composer, Int) -> Unit {
    constructor(unavailable: Boolean, state: AddendumUiState, viewModel: AddendumViewModel, addendum: Amendment?,
        agreed: MutableState<Any?>) : this(unavailable, state, viewModel, addendum, agreed, 0)

    constructor(state: Any, onShowDeclined: () -> Unit, canReconsider: Boolean, viewModel: Any, onClose: () -> Unit) :
        this(state, onShowDeclined, canReconsider, viewModel, onClose, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        if (kind == 1) {
            if (third == true) {
                PrimaryButton("Принять редакцию", ConsentActionInvoker(0, fourth, DocumentViewModel::class.java, "accept", "accept()V", 0, 19)::invoke,
                    loading = (first as EditorState).submitting)
            }
            LinkButton("Что будет после отказа", second as () -> Unit)
            SecondaryButton("Закрыть", fifth as () -> Unit)
        } else if (first != true) {
            val agreed = (fifth as MutableState<*>).value == true
            if (!agreed) Text("Дочитайте текст до конца", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            PrimaryButton("Получить код", (third as AddendumViewModel)::requestCode, loading = (second as AddendumUiState).isBusy,
                enabled = agreed && fourth != null)
        }
    }
}
