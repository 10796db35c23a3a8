package app.driver.model

import kotlinx.serialization.Serializable

/** Залог: накоплено, предел, взнос в день и возврат. */
@Serializable(with = DepositInfoSerializer::class)
data class DepositInfo(
    val collected: Double = 0.0,
    val cap: Double = 0.0,
    val perDay: Double = 0.0,
    val returnDays: Int = 0,
    val returnDue: String = "",
    val note: String = "",
)
