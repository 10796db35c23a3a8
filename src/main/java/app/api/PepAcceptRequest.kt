/*
 * Serializable request body that carries a confirmation code together with a SHA-256 hash of the
 * text.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PepAcceptRequest")
data class PepAcceptRequest(
    val code: String,
    @SerialName("text_sha256") val textSha256: String,
)
