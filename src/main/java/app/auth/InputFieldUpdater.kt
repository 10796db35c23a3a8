/*
 * Turns typed text into a field update: kind 1 keeps at most six digits, kinds outside 0 to 3
 * uppercase, kind 3 marks the error flag false, other kinds clear it to null.
 */
package app.auth

import androidx.compose.runtime.MutableState

class InputFieldUpdater(
    private val value: MutableState<String>,
    private val err: MutableState<Boolean?>,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(s: String) {
        when (kind) {
            0 -> { value.value = s; err.value = null }
            // Non-digits are dropped before truncating, so "12a-345678" becomes "123456".
            1 -> { value.value = s.filter { it.isDigit() }.take(6); err.value = null }
            2 -> { value.value = s; err.value = null }
            3 -> { value.value = s; err.value = false }
            else -> { value.value = s.uppercase(); err.value = null }
        }
    }
}
