@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SimLostReport(
    val suspended: Boolean = false,
    // когда зафиксировали
    val reportedAt: Instant? = null,
)
