/*
 * Formats a deadline relative to a reference instant, with both placed in
 * DisplayFormats.moscowZone. It shows only "HH:mm" when both fall on the same calendar day there,
 * and otherwise "HH:mm dd.MM".
 */
package app.driver.model

import java.time.Instant
import java.time.format.DateTimeFormatter

object UntilFormatter {
    val timeFormat = DateTimeFormatter.ofPattern("HH:mm")
    val dateTimeFormat = DateTimeFormatter.ofPattern("HH:mm dd.MM")

    fun formatRemaining(until: Instant, now: Instant): String {
        val target = until.atZone(DisplayFormats.moscowZone)
        val current = now.atZone(DisplayFormats.moscowZone)
        // On the same calendar day only the time is shown.
        val sameDay = target.toLocalDate() == current.toLocalDate()
        // A deadline on an earlier day gets the date form too, not only one on a later day.
        val formatter = if (sameDay) timeFormat else dateTimeFormat
        return formatter.format(target)
    }
}
