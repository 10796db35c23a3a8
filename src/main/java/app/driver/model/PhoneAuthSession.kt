package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Phone auth session: code length and resend/expiry timers.
 */
@Serializable
data class PhoneAuthSession(
    val phone: String,
    val codeLength: Int,
    val resendAfterSeconds: Int,
    val reused: Boolean = false,
    val expiresInSeconds: Int? = null,
)
