/*
 * Serializable status, version, accepted version and required edition; any field missing from
 * input takes empty text or zero.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SigningPdnState(
    val status: String = "",

    val version: Int = 0,

    @SerialName("accepted_version") val acceptedVersion: Int = 0,

    @SerialName("edition_required") val editionRequired: String = "",
)
