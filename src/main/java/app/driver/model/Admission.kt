/*
 * Serializable status and message pair; status defaults to "not_required", message to empty.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class Admission(
    val status: String = "not_required",
    val message: String = "",
)
