package app.driver.model

import kotlinx.serialization.Serializable

/** Пороги часов и скидки двух уровней лояльности. */
@Serializable(with = LoyaltyTiersSerializer::class)
data class LoyaltyTiers(
    val level1Hours: Double,
    val level2Hours: Double,
    val level1Percent: Double,
    val level2Percent: Double,
)
