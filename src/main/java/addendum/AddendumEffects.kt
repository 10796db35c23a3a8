package addendum

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/*
 * The launched-effect bodies of AppHelpers.AddendumSigningScreen and SmsSigningStep, in the compiled lambdas' form
 * (the trailing continuation is the one the compiled constructor takes; a fresh effect starts with none).
 */

/** Loads the amendment [addendumId] names into [viewModel] (keyed on the id). */
class LoadAddendumEffect(val viewModel: AddendumViewModel, val addendumId: String?, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (addendumId != null) viewModel.selectOrder(addendumId)
    }
}

/** A refusal for want of the PEP agreement: the prompt is taken down and [onPepAgreement] opens the agreement. */
class SignedEffect(val viewModel: AddendumViewModel, val onPepAgreement: () -> Unit, val uiState: State<*>, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if ((uiState.value as AddendumUiState).pepPrompt) {
            viewModel.stateFlow.update { it.copy(pepPrompt = false) }
            onPepAgreement()
        }
    }
}

/** A new SMS session: the code typed so far and its error are cleared. */
class ResetCodeEffect(val state: AddendumUiState, val code: MutableState<String>, val error: MutableState<String>,
    continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        code.value = ""
        error.value = ""
    }
}
