package shared

import addendum.AddendumViewModel
import app.consent2.DocumentViewModel
import kotlinx.coroutines.flow.update

/**
 * Actions over a screen's view model: kind 26 the amendment's back (the code step returns to the text, the text
 * leaves through [action]), 27 loads the amendment [action] names again, 21 the rental rules' back (an open
 * edition's text closes, else the flow leaves through [action]).
 */
class ViewModelActions(val viewModel: Any, val action: Any?, val kind: Int) : () -> Unit {
    constructor(viewModel: Any, kind: Int, addendumId: String?) : this(viewModel, addendumId, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            26 -> (viewModel as AddendumViewModel).back(action as () -> Unit)
            27 -> (action as String?)?.let((viewModel as AddendumViewModel)::selectOrder)
            else -> {
                val rules = viewModel as DocumentViewModel
                if (rules.uiState.value.edition != null) rules.uiState.update { it.copy(edition = null, current = null) }
                else (action as () -> Unit)()
            }
        }
    }
}
