/*
 * Request body holding one hash string, sent under the JSON key text_sha256.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.TextShaRequest")
data class TextShaRequest(@SerialName("text_sha256") val textSha256: String)
