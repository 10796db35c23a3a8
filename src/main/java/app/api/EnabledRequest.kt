/*
 * Carries a single enabled flag, which kotlinx.serialization writes under the property name
 * enabled.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.EnabledRequest")
internal data class EnabledRequest(
    val enabled: Boolean
)
