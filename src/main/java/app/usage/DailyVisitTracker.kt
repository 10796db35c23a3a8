package app.usage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import java.time.Instant
import java.time.ZoneId

/** Counts the days the app was opened on; each day is keyed by its local date. */
class DailyVisitTracker {
    /** The local date of [millis] as yyyy-MM-dd. */
    fun dayKey(millis: Long): String = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString()

    companion object {
        val COUNT_KEY: Preferences.Key<Long> = longPreferencesKey("daily_visit_count")
    }
}
