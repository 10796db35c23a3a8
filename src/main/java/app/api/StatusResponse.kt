/*
 * Response wrapper that decodes a required status field into a TransactionStatus value.
 */
package app.api

import app.driver.model.TransactionStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.StatusResponse")
data class StatusResponse(
    val status: TransactionStatus
)
