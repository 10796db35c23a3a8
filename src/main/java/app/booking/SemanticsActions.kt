package app.booking

import android.util.Log
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** One-argument actions; kinds 3-5 label the PEP agreement card's buttons, kind 23 logs a push registration error. */
class SemanticsActions(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The PEP agreement card's buttons (SigningCard): accept, its PDF, its evidence package.
            3 -> (value as SemanticsPropertyReceiver).contentDescription = "Принять Соглашение об ЭДО и ПЭП"
            4 -> (value as SemanticsPropertyReceiver).contentDescription = "Открыть PDF принятого Соглашения"
            5 -> (value as SemanticsPropertyReceiver).contentDescription = "Скачать и передать пакет доказательств Соглашения"
            23 -> Log.w("PushRegistrar", value.toString())
            else -> throw IllegalArgumentException("SemanticsActions kind $kind")
        }
    }
}
