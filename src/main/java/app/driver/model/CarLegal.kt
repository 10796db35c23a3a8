package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Юридический блок авто: запрещённые территории и Каско. */
@Serializable
data class CarLegal(
    @SerialName("forbidden_territories") val forbiddenTerritories: List<String> = emptyList(),
    val kasko: CarKasko? = null,
)
