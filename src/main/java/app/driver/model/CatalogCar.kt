package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogCar(
    val id: String,
    val brand: String = "",
    val model: String = "",
    val year: Int = 0,
    val plate: String = "",
    val color: String = "",
    val carClass: String = "",
    val vin: String = "",
    val options: List<String> = emptyList(),
    val rentPerDay: Double = 0.0,
    val deposit: Double = 0.0,
    val initialPayment: Double = 0.0,
    val chargeTime: String = "",
    val isAvailable: Boolean = true,
    val promoRate: Double? = null,
    val promoDays: Int? = null,
    val depositPerDay: Double? = null,
    val depositCap: Double? = null,
    val termMonths: Int = 0,
    val photos: List<String> = emptyList(),
    val useMode: String = "",
    val useModeTitle: String = "",
    val legal: CarLegal? = null,
) : OptionItem {
    /**
     * For OptionItem, carClass serves as the label and availability as the selection flag.
     */
    override fun getLabel(): String = carClass
    override fun isSelected(): Boolean = isAvailable
    /**
     * Joined by one space, so an empty brand gives a leading space, e.g. " X".
     */
    val brandAndModel: String get() = "$brand $model"
}
