/*
 * Wraps one method string as the only field of a serialized request body.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.MethodRequest")
internal data class MethodRequest(
    val method: String
)
