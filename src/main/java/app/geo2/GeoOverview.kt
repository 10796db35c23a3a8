package app.geo2

/**
 * Overview of location access; detail and fix may be null.
 */
data class GeoOverview(
    val badge: String,
    val tone: MessageTone,
    val headline: String,
    val detail: String?,
    val fix: PermissionStep?,
    val access: String,
    val consent: String,
    val consentGiven: Boolean,
)
