package app.driver.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Human-readable forms of values the backend sends as text. */
object Descriptions {
    /** An ISO date ("2026-05-14") as "14 мая"; null when absent or not a date. */
    fun describe(date: String?): String? {
        if (date.isNullOrBlank()) return null
        val parsed = runCatching { LocalDate.parse(date.take(10)) }.getOrNull() ?: return null
        return DateTimeFormatter.ofPattern("d MMMM", DisplayFormats.russianLocale).format(parsed)
    }
}
