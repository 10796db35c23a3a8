/*
 * Wraps a single email address as the only field of a serialized request.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.EmailRequest")
data class EmailRequest(
    val email: String
)
