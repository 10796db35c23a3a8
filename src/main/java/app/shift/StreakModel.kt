/*
 * Holds a streak day's counters, free-day and risk flags, and optional rent.
 */
package app.shift

data class StreakModel(
    val day: Int,
    val paidDays: Int,
    val isFreeDay: Boolean,
    val atRisk: Boolean,
    val rent: Double?,
) {
    private companion object
}
