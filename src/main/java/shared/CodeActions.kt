package shared

import androidx.compose.runtime.MutableState
import addendum.AddendumViewModel

/** The SMS step's submit: the amendment is signed with the [code] typed ([error] is the step's error holder, reset with the code). */
class CodeActions(val viewModel: AddendumViewModel, val code: MutableState<String>, val error: MutableState<String>, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        viewModel.confirmSign(code.value)
    }
}
