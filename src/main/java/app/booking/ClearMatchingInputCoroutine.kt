package app.booking

import androidx.compose.runtime.MutableState

class ClearMatchingInputCoroutine(private val state: OnboardingUiState, private val inputState: MutableState<String>, private val otherInputState: MutableState<String>) {
    // Clears the input while an error is shown and it still equals the other input
    fun run() {
        if (state.errorMessage == null) {
            return
        }
        val input = inputState.value
        // An empty input is left alone even when the other input is empty too.
        if (input.isNotEmpty() && input == otherInputState.value) {
            inputState.value = ""
        }
    }
}
