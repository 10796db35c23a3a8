/*
 * Builds a no-argument callback that passes the captured form states and flow state to
 * LoginScreen.signIn when invoked.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.AppViewModel
import app.ui.screens.LoginScreen
import kotlinx.coroutines.CoroutineScope

private fun loginSignInReference(
    enabled: Boolean,
    scope: CoroutineScope,
    phoneValue: MutableState<String>,
    codeValue: MutableState<String>,
    viewModel: AppViewModel,
    state: AuthFlowState,
    errorMessage: MutableState<String?>
): () -> Unit {
    // The enabled flag is fixed when the callback is built.
    return {
        LoginScreen.signIn(enabled, scope, phoneValue, codeValue, viewModel, state, errorMessage)
    }
}
