/*
 * Serializable request body that sends a text hash with an agreement flag.
 */
package app.api

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PepCodeRequest")
data class PepCodeRequest(
    @SerialName("text_sha256") val textSha256: String,
    @Required val agreed: Boolean = true,
)
