/*
 * Request body pairing a text hash, written under the JSON key text_sha256, with a required event
 * string.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.DocumentViewRequest")
data class DocumentViewRequest(
    @SerialName("text_sha256") val textSha256: String,
    val event: String,
)
