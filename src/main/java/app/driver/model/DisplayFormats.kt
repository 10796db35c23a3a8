/*
 * Turns counts, durations, money and instants into Russian display text. Every date and time is
 * shown in the Moscow zone with the Russian locale. Counts take a Russian plural word chosen from
 * their last two digits. Money goes through formatRubles into formatAmount, which groups digits
 * and puts a comma before decimals.
 */
package app.driver.model

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

object DisplayFormats {
    @JvmField
    val moscowZone: ZoneId = ZoneId.of("Europe/Moscow")

    @JvmField
    val russianLocale: Locale = Locale("ru", "RU")

    /**
     * 11–14 are tested before the last digit, so 11 gives many while 21 gives one. 3 and 23 give
     * few, and 5 and 0 give many. Negative n leaves negative remainders and so always gets many.
     */
    fun pluralForm(n: Int, one: String, few: String, many: String): String {
        val mod100 = n % 100
        val mod10 = n % 10
        val word = when {
            mod100 in 11..14 -> many
            mod10 == 1 -> one
            mod10 in 2..4 -> few
            else -> many
        }
        return "$n $word"
    }

    fun formatDateTime(instant: Instant, withTime: Boolean): String {
        val pattern = if (withTime) "d MMMM, HH:mm" else "d MMMM yyyy"
        return DateTimeFormatter.ofPattern(pattern, russianLocale)
            .format(instant.atZone(moscowZone))
    }

    /**
     * Uses the pluralForm rule with fixed words, e.g. 22 gives "22 заказа" and 111 gives "111
     * заказов".
     */
    fun formatOrders(n: Int): String {
        val mod100 = n % 100
        val mod10 = n % 10
        val word = when {
            mod100 in 11..14 -> "заказов"
            mod10 == 1 -> "заказ"
            mod10 in 2..4 -> "заказа"
            else -> "заказов"
        }
        return "$n $word"
    }

    fun formatDays(n: Int): String {
        val mod100 = n % 100
        val mod10 = n % 10
        val word = when {
            mod100 in 11..14 -> "дней"
            mod10 == 1 -> "день"
            mod10 in 2..4 -> "дня"
            else -> "дней"
        }
        return "$n $word"
    }

    /**
     * Rounds to whole minutes first. 1.5 gives "1 ч 30 мин" and 2.0 gives "2 ч". Any positive
     * value under a minute shows as "1 мин".
     */
    fun formatDuration(hours: Double): String {
        if (hours <= 0) return "0 ч"
        val totalMinutes = (hours * 60).roundToLong()
        val h = totalMinutes / 60
        val m = (totalMinutes % 60).toInt()
        if (h == 0L) return "${m.coerceAtLeast(1)} мин"
        return if (m > 0) "$h ч $m мин" else "$h ч"
    }

    fun formatTime(instant: Instant): String =
        DateTimeFormatter.ofPattern("HH:mm", russianLocale)
            .format(instant.atZone(moscowZone))

    fun formatDayMonth(instant: Instant): String =
        DateTimeFormatter.ofPattern("dd.MM · HH:mm", russianLocale)
            .format(instant.atZone(moscowZone))

    fun formatRubles(value: Double, sign: Boolean): String {
        // A fraction below 0.005 drops the decimals. −1500.0 with sign gives "−1 500 ₽" using
        // U+2212, and 12.5 gives "12,50 ₽".
        val decimals = if (abs(value % 1.0) < 0.005) 0 else 2
        val prefix = when {
            value < 0 -> "\u2212"
            sign -> "+"
            else -> ""
        }
        return "$prefix${formatAmount(abs(value), decimals)} ₽"
    }

    /**
     * For 1234567.5 with two decimals, formatting gives "1234567.50" and the result is "1 234
     * 567,50". Locale.US keeps the dot that substringBefore splits on.
     */
    fun formatAmount(value: Double, decimals: Int): String {
        val formatted = if (decimals == 0) {
            value.roundToLong().toString()
        } else {
            String.format(Locale.US, "%.${decimals}f", value)
        }
        val negative = formatted.startsWith("-")
        val body = formatted.removePrefix("-")
        val intPart = body.substringBefore('.')
        val fracPart = body.substringAfter('.', "")
        // Integer digits are grouped by three from the right, separated by thin spaces.
        val reversed = intPart.reversed()
        val groups = reversed.chunked(3).joinToString("\u2009")
        val grouped = groups.reversed()
        val frac = if (fracPart.isEmpty()) "" else ",$fracPart"
        val sign = if (negative) "-" else ""
        return "$sign$grouped$frac"
    }

    /** A sum of money in roubles, as the payout and booking texts name [formatRubles]. */
    fun formatMoney(value: Double, sign: Boolean): String = formatRubles(value, sign)
}
