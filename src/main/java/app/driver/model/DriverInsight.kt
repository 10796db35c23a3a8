/*
 * Holds one driver insight with a required key, title and detail, plus optional driver, park,
 * applied flag and gain figures.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key, title and detail have no defaults, so decoding fails if any is missing.
 */
@Serializable
data class DriverInsight(
    val key: String,
    val title: String,
    val detail: String,
    val driver: String? = null,
    val park: String? = null,
    val applied: Boolean? = null,
    @SerialName("gain_percent") val gainPercent: Double? = null,
    @SerialName("gain_per_hour") val gainPerHour: Double? = null,
    @SerialName("gain_per_month") val gainPerMonth: Double? = null,
) {
    companion object{

    }
}
