@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Настройки геолокации и согласие водителя. */
@Serializable
data class GeoSettings(
    val tracking: Boolean = false,
    val reason: String? = null,
    val mode: String = "normal",
    val intervalSeconds: Int = 0,
    val frequentUntil: Instant? = null,
    val consent: GeoConsentState = GeoConsentState(),
) {
    /**
     * Every reason except "no_rental" and "disabled", null included, counts as enabled. The
     * tracking flag is not read.
     */
    val isTrackingEnabled: Boolean
        get() = reason != "no_rental" && reason != "disabled"

    val needsConsent: Boolean
        get() = isTrackingEnabled && consent.status != "accepted"
}
