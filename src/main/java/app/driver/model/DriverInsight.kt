package app.driver.model

import kotlinx.serialization.Serializable

/**
 * key, title and detail have no defaults, so decoding fails without them; the other fields are
 * optional.
 */
@Serializable
data class DriverInsight(
    val key: String,
    val title: String,
    val detail: String,
    val driver: String? = null,
    val park: String? = null,
    val applied: Boolean? = null,
    val gainPercent: Double? = null,
    val gainPerHour: Double? = null,
    val gainPerMonth: Double? = null,
) {
    companion object{

    }
}
