package format

import app.driver.model.DisplayFormats
import data.Revision
import java.time.Instant

object RevisionFormat {
    /** When the edition came out: the time for one of today ([now]), else the date. */
    fun formatTime(revision: Revision, now: Instant): String {
        val zone = DisplayFormats.moscowZone
        val today = revision.publishedAt.atZone(zone).toLocalDate() == now.atZone(zone).toLocalDate()
        return DisplayFormats.formatDateTime(revision.publishedAt, today)
    }
}
