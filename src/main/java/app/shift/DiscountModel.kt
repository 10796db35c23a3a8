package app.shift

/** Модель скидки. */
data class DiscountModel(
    val percent: String?,
    val goal: LabeledOption?,
    val scale: DiscountScale?,
    val facts: List<Fact>,
) {
    /** The discount the header shows next to "Скидка". */
    val amount: String? get() = percent

    /** What is left to the next step, shown at the end of the header row. */
    val badge: LabeledOption? get() = goal

    /** The scale under the header. */
    val details: DiscountScale? get() = scale
}
