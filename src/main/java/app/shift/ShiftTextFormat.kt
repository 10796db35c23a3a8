package app.shift

import app.driver.model.AppRules
import app.driver.model.DisplayFormats
import java.time.Instant
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * Небольшие текстовые форматтеры карточек смены:
 * время, суммы, длительность и условие правил. Локаль фиксирована (ru-RU).
 */
object ShiftTextFormat {

    val LOCALE_RU = Locale("ru", "RU")

    /** Названия месяцев в предложном падеже: «в сентябре». */
    val MONTH_NAMES_PREPOSITIONAL = listOf(
        "январе", "феврале", "марте", "апреле", "мае", "июне",
        "июле", "августе", "сентябре", "октябре", "ноябре", "декабре",
    )

    /** Время для подсказки: «в <время>» или, в полночь, «в полночь». */
    fun formatAtTime(instant: Instant?): String? {
        if (instant == null) return null
        val local = instant.atZone(DisplayFormats.moscowZone) ?: return null
        // Midnight is detected in the Moscow zone.
        if (local.hour == 0 && local.minute == 0) return "в полночь"
        return "в ${DisplayFormats.formatTime(instant)}"
    }

    /** Значение, округлённое до целого, в формате рублей. */
    fun formatHours(value: Double): String =
        DisplayFormats.formatRubles(value.roundToLong().toDouble(), false)

    /** Длительность смены: «12 мин» / «4 ч»; меньше часа — в минутах, не меньше одной. */
    fun formatDuration(hours: Double): String {
        if (hours < 1.0) {
            // The epsilon keeps float noise from adding a minute: 6.0000001 minutes stays 6, not
            // 7. Zero or negative hours show 1 min.
            val minutes = ceil(hours * 60 - 1e-6).toLong().coerceAtLeast(1L)
            // Values just under an hour, such as 0.9999, round to 60 minutes and are shown as
            // hours.
            return if (minutes >= 60) "1 ч" else "$minutes мин"
        }
        // Partial hours round up: 4.2 gives 5 hours.
        val wholeHours = ceil(hours - 1e-6).toLong()
        return "$wholeHours ч"
    }

    /** Условие правил: минус глубже порога держится дольше заданного числа часов. */
    fun formatRulesNote(rules: AppRules): String =
        "минус глубже ${DisplayFormats.formatRubles(rules.streakBurnThreshold, false)} держится " +
            "дольше ${DisplayFormats.pluralForm(rules.streakBurnHours, "час", "часа", "часов")}"
}
