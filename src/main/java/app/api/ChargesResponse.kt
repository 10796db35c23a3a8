/*
 * Holds the decoded list of card charges; a response with no charges field decodes as null.
 */
package app.api

import app.driver.model.CardCharge
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.ChargesResponse")
data class ChargesResponse(
    val charges: List<CardCharge>? = null
)
