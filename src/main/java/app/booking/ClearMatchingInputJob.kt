/*
 * Clears the first input when it equals a non-empty second input, but only while a code session
 * exists and keepCode is false.
 */
package app.booking

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ClearMatchingInputJob(
    val viewModel: AmendmentUiState,
    val firstInput: MutableState<String>,
    val secondInput: MutableState<String>,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.codeSession ?: return
        if (!viewModel.keepCode) {
            if (firstInput.value.isNotEmpty() && firstInput.value == secondInput.value) {
                firstInput.value = ""
            }
        }
    }
}
