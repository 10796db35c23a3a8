/*
 * Request body carrying only a session identifier, serialized under the key session_id.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.SessionRequest")
data class SessionRequest(@SerialName("session_id") val sessionId: String)
