/*
 * Names one bank option; only id is required, and last_used maps to lastUsed.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SbpBank(
    val id: String,
    val name: String = "",
    @SerialName("last_used") val lastUsed: Boolean = false,
)
