package app.driver.model

import kotlinx.serialization.Serializable

// Сессия входа по коду.
@Serializable
data class SmsCodeSession(
    val phone: String?            = null,
    val codeLength: Int           = 5,
    val resendAfterSeconds: Int = 45,
    val channel: String?          = null,
    val reused: Boolean           = false,
    val expiresInSeconds: Int?    = null,
)
