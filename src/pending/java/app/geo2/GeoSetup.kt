package app.geo2

data class GeoSetup(
    val updatesIntervalMs: Long?,
    val highAccuracy: Boolean,
    val watchdog: Boolean,
    val frequentService: Boolean,
) {
    companion object {
        /**
         * NONE has no update interval, and every feature flag is off.
         */
        val NONE = GeoSetup(null, false, false, false)
    }
}
