/*
 * Immutable display data for one booking card, including its steps.
 */
package app.shift

data class BookingCardModel(
    val status: String,
    val car: String?,
    val until: List<TextPart>?,
    val steps: List<BookingStep>,
    val note: String?,
)
