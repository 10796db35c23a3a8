package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Статистика за окно часов от [fromHour] до [toHour]. */
@Serializable
data class TimeWindow(
    @SerialName("from_hour") val fromHour: Int,
    @SerialName("to_hour") val toHour: Int,
    @SerialName("average_check") val averageCheck: Double = 0.0,
    @SerialName("rest_average_check") val restAverageCheck: Double = 0.0,
    val orders: Int = 0,
    @SerialName("per_hour") val perHour: Double? = null,
    @SerialName("rest_per_hour") val restPerHour: Double? = null,
)
