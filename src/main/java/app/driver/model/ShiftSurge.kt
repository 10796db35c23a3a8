package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Only zones may be absent, and then it decodes as an empty list.
 */
@Serializable
data class ShiftSurge(
    val value: Double,
    val legendMin: Double,
    val legendMax: Double,
    val zones: List<List<Double>> = emptyList(),
)
