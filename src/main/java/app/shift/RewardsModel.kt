/*
 * Savings, discount and optional streak data for a rewards section.
 */
package app.shift

data class RewardsModel(
    val savedTitle: String?,
    val saved: Double?,
    val discount: DiscountModel,
    val streak: StreakModel?,
)
