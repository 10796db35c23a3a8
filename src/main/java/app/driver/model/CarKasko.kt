package app.driver.model

import kotlinx.serialization.Serializable

/** Полис КАСКО автомобиля. */
@Serializable(with = CarKaskoSerializer::class)
data class CarKasko(
    val hasPolicy: Boolean? = null,
    val insurer: String = "",
    val validUntil: String? = null,
    val franchise: Double? = null,
    val excerpt: String = "",
)
