/*
 * Holds geolocation settings and consent state, with Instant fields decoded via InstantSerializer,
 * and derives two flags from them.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

/** Настройки геолокации и согласие водителя. */
@Serializable
data class GeoSettings(
    val tracking: Boolean = false,
    val reason: String? = null,
    val mode: String = "normal",
    @SerialName("interval_seconds") val intervalSeconds: Int = 0,
    @SerialName("frequent_until") val frequentUntil: Instant? = null,
    val consent: GeoConsentState = GeoConsentState(),
) {
    /**
     * A null reason counts as enabled; the tracking field is not consulted.
     */
    val isTrackingEnabled: Boolean
        get() = reason != "no_rental" && reason != "disabled"

    /**
     * False whenever tracking is disabled, even without accepted consent.
     */
    val needsConsent: Boolean
        get() = isTrackingEnabled && consent.status != "accepted"
}
