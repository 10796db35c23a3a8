/*
 * Describes one car catalog entry decoded from snake_case JSON; every field has a default, so
 * missing keys decode to empty, zero or null. It also implements OptionItem, showing the car class
 * as the label and counting the car as selected when it has stock. getYearsText builds display
 * text from years or the numeric range.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// Элемент каталога авто.
@Serializable
data class CatalogModel(
    val key: String = "",
    val brand: String = "",
    val model: String = "",
    @SerialName("car_class") val carClass: String = "",
    @SerialName("price_from") val priceFrom: Double = 0.0,
    @SerialName("free_count") val freeCount: Int = 0,
    @SerialName("total_count") val totalCount: Int = 0,
    val available: Boolean = false,
    val photos: List<String> = emptyList(),
    val years: String = "",
    @SerialName("year_from") val yearFrom: Int = 0,
    @SerialName("year_to") val yearTo: Int = 0,
    val options: List<String> = emptyList(),
    @SerialName("promo_rate") val promoRate: Double? = null,
    @SerialName("promo_days") val promoDays: Int? = null,
    @SerialName("deposit_per_day") val depositPerDay: Double? = null,
    @SerialName("deposit_cap") val depositCap: Double? = null,
    @SerialName("term_months") val termMonths: Int = 0,
    @SerialName("charge_time") val chargeTime: String = "",
    @SerialName("has_kasko") val hasKasko: Boolean? = null,
    // Не сериализуется, задаётся только в приложении.
    @Transient
    val fallbackCarId: String? = null
) : OptionItem {

    /**
     * The option label is the car class, not the brand or model name.
     */
    override fun getLabel(): String = carClass

    /**
     * True when either the available flag is set or at least one car is free, so stock alone is
     * enough.
     */
    override fun isSelected(): Boolean = available || freeCount > 0
    /**
     * Trimming removes the space left when brand or model is empty.
     */
    fun getFullName(): String = "$brand $model".trim()

    // Годы выпуска: поле years, а если оно пустое, то диапазон yearFrom–yearTo.
    fun getYearsText(): String {
        var text = years.trim()

        // Used only when years is blank; zero or negative bounds count as unset.
        if (text.isEmpty()) {
            text = if (yearFrom <= 0 && yearTo <= 0) {
                ""
            } else if (yearFrom > 0 && yearFrom == yearTo) {
                // Here both bounds are equal, so 2020/2020 gives "2020".
                maxOf(yearFrom, yearTo).toString()
            } else if (yearTo > 0) {
                // 2019/2021 gives "2019–2021", while 0/2021 gives only "2021".
                if (yearFrom > 0) "$yearFrom–$yearTo" else yearTo.toString()
            } else {
                // Reached when yearFrom is set and yearTo is not, so 2019/0 gives "2019".
                yearFrom.toString()
            }
        }

        return text
    }

    companion object
}
