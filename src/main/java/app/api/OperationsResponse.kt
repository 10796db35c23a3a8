package app.api

import app.driver.model.MoneyOperation
import kotlinx.serialization.Serializable

/** The body of GET balance/operations: the money operations the money tab lists. */
@Serializable
data class OperationsResponse(
    val operations: List<MoneyOperation> = emptyList()
)
