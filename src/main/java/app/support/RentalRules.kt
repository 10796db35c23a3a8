package app.support

import androidx.compose.runtime.Composable
import app.consent.ConsentActionInvoker
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton

/** Accept the pending edition and, unless the rules are declined already, decline it. */
@Composable
fun RulesDecision(state: EditorState, viewModel: DocumentViewModel) {
    PrimaryButton("Принять редакцию", ConsentActionInvoker(0, viewModel, DocumentViewModel::class.java, "accept", "accept()V", 0, 19)::invoke,
        loading = state.submitting)
    if (state.rules?.isDeclined() != true) {
        SecondaryButton("Отказаться", ConsentActionInvoker(0, viewModel, DocumentViewModel::class.java, "decline", "decline()V", 0, 15)::invoke,
            enabled = !state.submitting)
    }
}
