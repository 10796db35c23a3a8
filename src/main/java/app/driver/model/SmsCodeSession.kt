package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Сессия входа по коду.
@Serializable
data class SmsCodeSession(
    val phone: String?            = null,
    @SerialName("code_length") val codeLength: Int           = 5,
    @SerialName("resend_after_seconds") val resendAfterSeconds: Int = 45,
    val channel: String?          = null,
    val reused: Boolean           = false,
    @SerialName("expires_in_seconds") val expiresInSeconds: Int?    = null,
)
