package app.time

import app.driver.model.DisplayFormats
import java.time.Instant

object TimeText {
    /** The time of day of [instant]. */
    fun format(instant: Instant): String = DisplayFormats.formatTime(instant)
}
