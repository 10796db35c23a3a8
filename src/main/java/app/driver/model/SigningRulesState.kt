/*
 * Holds a status, two version numbers and an optional instant; appliesFrom is @Contextual, so the
 * format's serializers module must have an Instant serializer registered.
 */
package app.driver.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class SigningRulesState(
    val status: String = "",
    val version: Int = 0,
    @SerialName("pending_version") val pendingVersion: Int = 0,
    @Contextual @SerialName("applies_from")
    val appliesFrom: Instant? = null
)
