/*
 * Handles each edit of a verification code field. It keeps only the digits, caps their count by
 * login method and clears any shown error. For SMS it then submits through sendCodeIfReady as soon
 * as the code reaches the expected length.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.payout.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope

class PhoneCodeInputHandler(
    val appViewModel: AppViewModel,
    val coroutineScope: CoroutineScope,
    val loginMethodState: MutableState<LoginMethod>,
    val codeLengthState: MutableState<Int>,
    val codeState: MutableState<String>,
    val errorState: MutableState<String?>,
    val submittingState: MutableState<Boolean>,
    val verifyingState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Only SMS codes have a variable length; other methods expect six digits.
        val maxLength = if (loginMethodState.value == LoginMethod.SMS) codeLengthState.value else 6
        // Input "12a34 5" with an SMS length of 4 becomes "1234"; take throws if the length is
        // negative.
        codeState.value = input.filter(Char::isDigit).take(maxLength)
        errorState.value = null
        // Non-SMS codes are never auto-submitted here.
        if (loginMethodState.value == LoginMethod.SMS && codeState.value.length == codeLengthState.value) {
            sendCodeIfReady(
                coroutineScope = coroutineScope,
                codeState = codeState,
                submittingState = submittingState,
                errorState = errorState,
                appViewModel = appViewModel,
                verifyingState = verifyingState,
            )
        }
    }
}
