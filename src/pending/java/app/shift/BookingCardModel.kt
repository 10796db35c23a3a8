package app.shift

/**
 * car, until and note may be null; steps may be empty.
 */
internal data class BookingCardModel(
    val status: String,
    val car: String?,
    val until: List<*>?,
    val steps: List<BookingStep>,
    val note: String?,
)
