/*
 * Request body sending a session identifier as session_id together with a code string.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.SessionCodeRequest")
data class SessionCodeRequest(
    @SerialName("session_id") val sessionId: String,
    val code: String,
)
