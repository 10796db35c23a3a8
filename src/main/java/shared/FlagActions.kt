package shared

import androidx.compose.runtime.MutableState

/** Sets a flag of the rental rules flow: kind 27 hides the return sheet, 28 shows it. */
class FlagActions(val flag: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        flag.value = kind == 28
    }
}
