package app.booking

import androidx.compose.runtime.MutableState

class PhoneAction(private val viewModel: OnboardingViewModel, private val phone: String, private val tag: Int) : () -> Unit {
    override fun invoke() {
        // Tags 0, 1 and 2 all request a code. Any other tag confirms the phone.
        when (tag) {
            0 -> {
                viewModel.requestPhoneCode(phone)
            }
            1 -> {
                viewModel.requestPhoneCode(phone)
            }
            2 -> {
                viewModel.requestPhoneCode(phone)
            }
            else -> {
                viewModel.startOperatorCheck(phone)
            }
        }
    }
}

/** Sends the SMS code typed for [phone]; [codeError] keeps the code sent, so a refusal empties the field only while it holds that code. */
fun requestPhoneCode(viewModel: OnboardingViewModel, phone: String, codeInput: MutableState<String>, codeError: MutableState<String>) {
    codeError.value = codeInput.value
    viewModel.confirmPhoneCode(phone, codeInput.value)
}

/** Sends the code of the operator's SMS typed for [phone]; [codeError] keeps the code sent. */
fun confirmPhoneCode(viewModel: OnboardingViewModel, phone: String, codeInput: MutableState<String>, codeError: MutableState<String>) {
    codeError.value = codeInput.value
    viewModel.confirmOperatorCode(phone, codeInput.value)
}

/** A refused code is typed again: on an error the field empties while it still holds the code sent. */
fun resetCodeInput(state: OnboardingUiState, codeInput: MutableState<String>, codeError: MutableState<String>) =
    clearMatchingCode(state, codeInput, codeError)
