package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/** Сколько водитель сэкономил: за месяц и всего. */
@Serializable
data class DriverSavings(
    @SerialName("month_saved") val monthSaved: Double = 0.0,
    @SerialName("month_charges") val monthCharges: Int = 0,
    @SerialName("per_charge") val perCharge: Double = 0.0,
    @SerialName("total_saved") val totalSaved: Double = 0.0,
    @Serializable(with = InstantSerializer::class)
    val month: Instant? = null,
)
