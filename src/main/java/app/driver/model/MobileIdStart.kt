/*
 * Serializable reply whose session_id is required, while status, needs_code and
 * resend_after_seconds default to 0, false and 45.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileIdStart(@SerialName("session_id") val sessionId: String, val status: Int = 0, @SerialName("needs_code") val needsCode: Boolean = false, @SerialName("resend_after_seconds") val resendAfterSeconds: Int = 45) {
    constructor(sessionId: String, needsCode: Boolean) : this(sessionId, 0, needsCode, 45)
    companion object
}
