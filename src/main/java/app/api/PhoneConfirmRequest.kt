/*
 * Serializable request body that pairs a phone number with its confirmation code.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PhoneConfirmRequest")
data class PhoneConfirmRequest(val phone: String, val code: String)
