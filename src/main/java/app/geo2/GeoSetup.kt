package app.geo2

data class GeoSetup(
    val intervalMs: Long?,
    val highAccuracy: Boolean,
    val watchdogEnabled: Boolean,
    val frequentMode: Boolean,
) {
    companion object {
        /**
         * DEFAULT has no update interval, and every feature flag is off.
         */
        val DEFAULT = GeoSetup(null, false, false, false)
    }
}
