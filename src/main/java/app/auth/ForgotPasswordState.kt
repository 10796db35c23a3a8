package app.auth

import androidx.compose.runtime.MutableState

/** The forgot-password form: the email typed so far. */
class ForgotPasswordState(val email: MutableState<String>)
