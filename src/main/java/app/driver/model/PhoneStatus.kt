/*
 * Serializable phone status with three flags; each field has a default, so any key may be absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneStatus(
    val phone: String? = null,
    val verified: Boolean = false,
    @SerialName("edo_signed") val edoSigned: Boolean = false,
    @SerialName("signing_suspended") val signingSuspended: Boolean = false,
)
