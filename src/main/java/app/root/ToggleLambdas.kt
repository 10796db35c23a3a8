package app.root

import androidx.compose.runtime.MutableState

/** Toggles of root content; kind 14 flips a Boolean state (an expandable section). */
class ToggleLambdas(val state: MutableState<*>, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val flag = state as MutableState<Boolean>
        flag.value = !flag.value
    }
}
