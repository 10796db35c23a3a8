package app.ui.screens

import androidx.compose.runtime.MutableState
import app.AppViewModel
import app.auth.AuthFlowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LoginScreen {
    /** Signs in with the code sent for the flow's session, unless [enabled] is false; a failure shows its message. */
    fun signIn(
        enabled: Boolean,
        scope: CoroutineScope,
        phone: MutableState<String>,
        code: MutableState<String>,
        viewModel: AppViewModel,
        state: AuthFlowState,
        errorMessage: MutableState<String?>,
    ) {
        if (!enabled) return
        errorMessage.value = null
        scope.launch {
            runCatching { viewModel.api.verifySmsCode(state.sessionId.value, code.value) }
                .onSuccess { user -> viewModel.onUserUpdated(user) }
                .onFailure { error -> errorMessage.value = error.message }
        }
    }
}
