package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** What the e-mail routes (login, register, forgot, verify) share: the address and the session id. */
class AuthFlowState {
    var email: String by mutableStateOf("")
    val sessionId: MutableState<String> = mutableStateOf("")
}
