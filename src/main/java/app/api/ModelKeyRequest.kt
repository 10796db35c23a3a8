/*
 * Sends one model key, and SerialName maps the property modelKey to the wire key model_key.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.ModelKeyRequest")
data class ModelKeyRequest(
    @SerialName("model_key") val modelKey: String
)
