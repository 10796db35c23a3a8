/*
 * Holds the email and password sent for a login, serialized under their property names.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.LoginRequest")
data class LoginRequest(
    val email: String,
    val password: String
)
