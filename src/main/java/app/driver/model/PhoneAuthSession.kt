package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Phone auth session: code length and resend/expiry timers.
 */
@Serializable
data class PhoneAuthSession(
    val phone: String,
    @SerialName("code_length") val codeLength: Int,
    @SerialName("resend_after_seconds") val resendAfterSeconds: Int,
    val reused: Boolean = false,
    @SerialName("expires_in_seconds") val expiresInSeconds: Int? = null,
)
