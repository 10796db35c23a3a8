package app.driver.model

import kotlinx.serialization.Serializable

/** Показатели предыдущего периода для сравнения. */
@Serializable(with = AnalyticsPreviousSerializer::class)
data class AnalyticsPrevious(
    val orders: Int = 0,
    val revenue: Double = 0.0,
    val netIncome: Double = 0.0,
    val revenuePerHour: Double = 0.0,
    val averageCheck: Double = 0.0,
)
