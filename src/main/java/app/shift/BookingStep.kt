/*
 * One titled booking step, flagged as finished or not.
 */
package app.shift

data class BookingStep(val title: String, val done: Boolean)
