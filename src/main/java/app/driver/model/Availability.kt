package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether the driver can book now; the key has no default. */
@Serializable
data class Availability(
    @SerialName("is_available") val isAvailable: Boolean,
)
