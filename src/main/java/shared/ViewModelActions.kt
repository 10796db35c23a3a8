package shared

import addendum.AddendumViewModel

/**
 * Actions over a screen's view model: kind 26 the amendment's back (the code step returns to the text, the text
 * leaves through [action]), 27 loads the amendment [action] names again.
 */
class ViewModelActions(val viewModel: Any, val action: Any?, val kind: Int) : () -> Unit {
    constructor(viewModel: Any, kind: Int, addendumId: String?) : this(viewModel, addendumId, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            26 -> (viewModel as AddendumViewModel).back(action as () -> Unit)
            else -> (action as String?)?.let((viewModel as AddendumViewModel)::selectOrder)
        }
    }
}
