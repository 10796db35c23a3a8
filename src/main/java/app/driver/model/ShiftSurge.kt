/*
 * Holds a surge value with its legend range and zone rows, where zones default to an empty list.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShiftSurge(
    val value: Double,
    @SerialName("legend_min") val legendMin: Double,
    @SerialName("legend_max") val legendMax: Double,
    val zones: List<List<Double>> = emptyList(),
)
