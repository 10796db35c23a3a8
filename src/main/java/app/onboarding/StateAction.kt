package app.onboarding

import androidx.compose.runtime.MutableState

/** Raises a screen's flag: [kind] 8 the car picker asked for, 9 leaving asked for. */
class StateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
