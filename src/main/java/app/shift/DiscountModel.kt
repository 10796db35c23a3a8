package app.shift

/** Модель скидки. */
data class DiscountModel(
    val percent: String?,
    val goal: LabeledOption?,
    val scale: DiscountScale?,
    val facts: List<Fact>,
)
