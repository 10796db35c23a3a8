/*
 * Lowercases a string and returns the non-UNKNOWN CardType whose value matches it, else UNKNOWN.
 */
package app.driver.model

import java.util.Locale

object EnumOptionLookup {
    fun findByValue(value: String?): CardType =
        CardType.entries.firstOrNull { it != CardType.UNKNOWN && it.value == value?.lowercase(Locale.ROOT) }
            ?: CardType.UNKNOWN
}
