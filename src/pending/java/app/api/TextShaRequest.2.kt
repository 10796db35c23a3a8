/*
 * Carries one text hash string, written under the key text_sha256 rather than the property name.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.TextShaRequest")
internal data class TextShaRequest(
    @SerialName("text_sha256") val textSha256: String
)
