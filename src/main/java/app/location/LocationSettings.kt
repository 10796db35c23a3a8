package app.location

import android.Manifest
import android.content.Context

/** The application context the shift screen checks location permissions and takes its one fix with. */
class LocationSettings(val context: Context) {
    companion object {
        /** Either one granted is enough for a fix. */
        val locationPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
