package app.consent

import androidx.compose.runtime.MutableState

/** A result listener; kind 1 clears the waiting flag [busy] and hands the result to [listener]. */
class MotionController(
    private val listener: (Any?, Any?) -> Any?,
    private val kind: Int,
    private val busy: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            1 -> {
                busy.value = false
                listener(result, null)
            }
            else -> throw IllegalArgumentException("MotionController kind $kind")
        }
    }
}
