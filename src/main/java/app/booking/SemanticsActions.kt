package app.booking

import android.util.Log

/** Общие одноаргументные действия по виду [kind]: 23 — пишет ошибку пушей в лог. */
internal class SemanticsActions<T>(private val kind: Int) : (T) -> Unit {
    override fun invoke(value: T) {
        when (kind) {
            23 -> Log.w("DalbeTixPush", value.toString())
            else -> error("SemanticsActions kind $kind")
        }
    }
}
