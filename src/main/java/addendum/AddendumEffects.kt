package addendum

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/*
 * The launched-effect body of AppHelpers.SmsSigningStep, in the compiled lambdas' form (the trailing continuation is
 * the one the compiled constructor takes; a fresh effect starts with none). AddendumSigningScreen's load and PEP
 * effects are the first commit's app.booking.SaveStringAction and ReadyStateAction (AddendumJoins.kt).
 */

/** A new SMS session: the code typed so far and its error are cleared. */
class ResetCodeEffect(val state: AddendumUiState, val code: MutableState<String>, val error: MutableState<String>,
    continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        code.value = ""
        error.value = ""
    }
}
