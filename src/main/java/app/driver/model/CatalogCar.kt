/*
 * Describes one catalog car as a serializable record and exposes it as an OptionItem. Only id is
 * required. The promo and deposit-rate fields are nullable, so a missing key stays distinct from
 * an explicit zero.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogCar(
    val id: String,
    val brand: String = "",
    val model: String = "",
    val year: Int = 0,
    val plate: String = "",
    val color: String = "",
    @SerialName("car_class") val carClass: String = "",
    val vin: String = "",
    val options: List<String> = emptyList(),
    @SerialName("rent_per_day") val rentPerDay: Double = 0.0,
    val deposit: Double = 0.0,
    @SerialName("initial_payment") val initialPayment: Double = 0.0,
    @SerialName("charge_time") val chargeTime: String = "",
    @SerialName("is_available") val isAvailable: Boolean = true,
    @SerialName("promo_rate") val promoRate: Double? = null,
    @SerialName("promo_days") val promoDays: Int? = null,
    @SerialName("deposit_per_day") val depositPerDay: Double? = null,
    @SerialName("deposit_cap") val depositCap: Double? = null,
    @SerialName("term_months") val termMonths: Int = 0,
    val photos: List<String> = emptyList(),
    @SerialName("use_mode") val useMode: String = "",
    @SerialName("use_mode_title") val useModeTitle: String = "",
    val legal: CarLegal? = null,
) : OptionItem {
    /**
     * The option label is the car class rather than brand or model, so cars of the same class show
     * the same label.
     */
    override fun getLabel(): String = carClass
    /**
     * Selection mirrors availability: an unavailable car reports itself as not selected.
     */
    override fun isSelected(): Boolean = isAvailable
    /**
     * Joins brand and model with one space; when both are empty the result is a single space, not
     * an empty string.
     */
    val brandAndModel: String get() = "$brand $model"
}
