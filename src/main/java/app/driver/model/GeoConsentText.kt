package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Текст согласия на геолокацию. */
@Serializable
data class GeoConsentText(
    val status: String = "required",
    val version: Int = 0,
    val title: String = "",
    /** Полный текст согласия. */
    val text: String = "",
    @SerialName("text_sha256") val textSha256: String = "",
    @SerialName("text_format") val textFormat: String = "plain",
)
