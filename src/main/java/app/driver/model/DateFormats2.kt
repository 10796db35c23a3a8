/*
 * Shares one day.month.year formatter set to the application time zone.
 */
package app.driver.model

import java.time.format.DateTimeFormatter

object DateFormats2 {
    val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(AppTimeZone.zoneId)
}
