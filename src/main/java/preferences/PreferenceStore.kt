package preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow

/** A text setting kept in DataStore under [KEY]; [value] follows what was last written. */
class PreferenceStore {
    val value = MutableStateFlow<String?>(null)

    /** Called inside the edit, after [saved] went in under [KEY]. */
    fun onValueSaved(preferences: MutablePreferences, saved: String) {
        value.value = preferences[KEY] ?: saved
    }

    companion object {
        @JvmField
        val KEY = stringPreferencesKey("value")
    }
}
