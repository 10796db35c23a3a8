package addendum

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.booking.DocumentContent
import app.booking.SignCodeContent
import app.driver.model.Amendment
import app.ui.screens2.compose

/*
 * The amendment screens' slots as the compiled composable lambdas AppHelpers hands to its scaffold: each draws the
 * build's source-form slot of the same arguments.
 */

/** The SMS step's sign button (kind 0) or its code form (the five-argument form): [SignCodeContent]. */
class SmsStepSlots(onClick: () -> Unit, model: Any, codeLength: Int, viewModel: Any, codeState: MutableState<String>, kind: Int) :
    (Composer, Int) -> Unit {
    private val content = SignCodeContent(onClick, model, codeLength, viewModel, codeState, kind)

    constructor(state: AddendumUiState, codeLength: Int, focusRequester: FocusRequester, onClick: () -> Unit,
        codeState: MutableState<String>) : this(onClick, state, codeLength, focusRequester, codeState, 1)

    override fun invoke(composer: Composer, changed: Int) = composer.compose { content() }
}

/** The review step's text, read to its end into [agreed]; [onRetry] loads it again: [DocumentContent]. */
class ReviewStepActions(unavailable: Boolean, state: AddendumUiState, onRetry: () -> Unit, addendum: Amendment?,
    agreed: MutableState<Any?>, viewModel: AddendumViewModel) : (Composer, Int) -> Unit {
    private val content = DocumentContent(unavailable, state, onRetry, addendum, agreed, viewModel)

    override fun invoke(composer: Composer, changed: Int) = composer.compose { content() }
}
