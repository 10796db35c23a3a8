package app.booking

import android.util.Log

/** One-argument actions; kinds 3-5 label the PEP agreement card's buttons, kind 23 logs a push registration error. */
class SemanticsActions(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The PEP agreement card's buttons (SigningCard): accept, its PDF, its evidence package; the first
            // commit's labels are BookingLambda kinds 3-5.
            3, 4, 5 -> BookingLambda(kind)(value)
            23 -> Log.w("PushRegistrar", value.toString())
            else -> throw IllegalArgumentException("SemanticsActions kind $kind")
        }
    }
}
