/*
 * Serializable body pairing an integer version with a text SHA-256 string under snake_case JSON
 * keys.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveGeoApi.AcceptRequest")
data class AcceptRequest(
    @SerialName("version") val version: Int,
    @SerialName("text_sha256") val textSha256: String,
)
