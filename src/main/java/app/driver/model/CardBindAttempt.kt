/*
 * Serializable status with an optional message that defaults to null, not empty.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class CardBindAttempt(
    val status: String = "",
    val message: String? = null,
)
