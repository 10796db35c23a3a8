package app.driver.model

import kotlinx.serialization.Serializable

/** Статистика за окно часов от [fromHour] до [toHour]. */
@Serializable
data class TimeWindow(
    val fromHour: Int,
    val toHour: Int,
    val averageCheck: Double = 0.0,
    val restAverageCheck: Double = 0.0,
    val orders: Int = 0,
    val perHour: Double? = null,
    val restPerHour: Double? = null,
)
