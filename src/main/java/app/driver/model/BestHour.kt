package app.driver.model

import kotlinx.serialization.Serializable

/** Самый доходный час недели. */
@Serializable(with = BestHourSerializer::class)
data class BestHour(val weekday: Int, val hour: Int, val orders: Int, val averageCheck: Double)
