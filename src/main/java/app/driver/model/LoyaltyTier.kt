package app.driver.model

/** The driver's loyalty discount now and at the next tier, with the weekly hours each needs. */
data class LoyaltyTier(
    val currentPercent: Double,
    val currentHours: Double,
    val nextPercent: Double,
    val nextHours: Double,
) {
    fun currentLabel(): String = percentLabel(currentPercent)

    fun nextLabel(): String = percentLabel(nextPercent)

    private fun percentLabel(percent: Double): String =
        if (percent % 1.0 == 0.0) "${percent.toInt()}%" else "$percent%".replace('.', ',')
}
