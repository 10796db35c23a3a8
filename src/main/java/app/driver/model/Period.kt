package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Период аналитики; [value] is the query parameter. */
@Serializable
enum class Period(val value: String) {
    @SerialName("shift") SHIFT("shift"),
    @SerialName("week") WEEK("week"),
    @SerialName("month") MONTH("month"),
}
