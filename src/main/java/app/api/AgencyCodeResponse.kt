/*
 * Decodes a code-sending reply in which every field has a default, so missing keys fall back
 * instead of failing the decode.
 */
package app.api

import app.driver.model.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * resend_after stays a raw JsonElement so any JSON shape is accepted, and expires_at goes through
 * InstantSerializer; sent defaults to true, the others to false or null.
 */
@Serializable
@SerialName("ru.dalbetix.driver.network.AgencyCodeResponse")
data class AgencyCodeResponse(
    @SerialName("sent") val sent: Boolean = true,
    @SerialName("accepted") val accepted: Boolean = false,
    @SerialName("resend_after") val resendAfter: JsonElement? = null,
    @SerialName("resend_after_seconds") val resendAfterSeconds: Int? = null,
    @SerialName("expires_at") @Serializable(with = InstantSerializer::class) val expiresAt: java.time.Instant? = null,
    @SerialName("expires_in_seconds") val expiresInSeconds: Int? = null,
    @SerialName("code_length") val codeLength: Int? = null,
    @SerialName("phone") val phone: String? = null,
    @SerialName("reused") val reused: Boolean = false,
)
