package tracking

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.geo2.GeoTracker

/** The location tracking screen's view model: [refresh] asks the geo tracker for a fresh state. */
class TrackingViewModel(application: Application) : AndroidViewModel(application) {
    fun refresh() = GeoTracker.launchUpdate(getApplication())
}
