/*
 * Serializable request body that carries only a phone number.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PhoneRequest")
data class PhoneRequest(val phone: String)
