package app.shift

/**
 * One entry in BookingCardModel.steps.
 */
internal data class BookingStep(val title: String, val done: Boolean)
