/*
 * Request body with a required code and an optional list of shown documents that defaults to null.
 */
package app.api

import app.driver.model.ShownDoc
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.SignConfirmRequest")
data class SignConfirmRequest(
    val code: String,
    val shown: List<ShownDoc>? = null
)
