/*
 * Holds a suspended flag and an optional reported_at instant; both have defaults, so an empty
 * object decodes to false and null.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SimLostReport(
    val suspended: Boolean = false,
    @SerialName("reported_at") // когда зафиксировали
    val reportedAt: Instant? = null,
)
