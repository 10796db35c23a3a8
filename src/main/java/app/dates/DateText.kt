package app.dates

import app.driver.model.DateFormats2
import java.time.Instant

/** A date as day.month.year in the app's time zone; no date gives an empty text. */
fun formatDate(instant: Instant?): String = instant?.let { DateFormats2.dateFormatter.format(it) } ?: ""
