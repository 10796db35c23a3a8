/*
 * Request body with one required string, serialized under the JSON key email.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.EmailRequest")
data class EmailRequest(@SerialName("email") val email: String)
