package app.api

import kotlinx.serialization.Serializable

/** Body of POST push/token (register) and DELETE push/token. */
@Serializable
data class PushTokenRequest(val token: String, val provider: String? = null)

typealias PushTokenDelete = PushTokenRequest
