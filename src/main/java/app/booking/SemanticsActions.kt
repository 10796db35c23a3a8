package app.booking

import android.util.Log

/** One-argument actions; kind 23 logs a push registration error. */
class SemanticsActions(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            23 -> Log.w("PushRegistrar", value.toString())
            else -> throw IllegalArgumentException("SemanticsActions kind $kind")
        }
    }
}
