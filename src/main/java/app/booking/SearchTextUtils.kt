/*
 * Holds tariff class names and search query normalization.
 */
package app.booking

import java.util.Locale

internal object SearchTextUtils {
    /** Названия тарифных классов. */
    val premiumCategories = listOf("эконом", "комфорт", "комфорт+", "бизнес", "premier")

    /**
     * Lowercases the text with the root locale and collapses whitespace runs into single spaces,
     * dropping leading and trailing ones, so "  A  b " becomes "a b".
     */
    fun normalizeQuery(s: String): String =
        s.lowercase(Locale.ROOT)
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .joinToString(" ")
}
