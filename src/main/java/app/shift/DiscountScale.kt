package app.shift

/** Шкала скидки с двумя отметками и бегунком. */
data class DiscountScale(
    val fill: Float,
    val firstStop: Float,
    val firstReached: Boolean,
    val secondReached: Boolean,
    val firstLabel: String,
    val secondLabel: String,
    val runner: Float?,
)
