package app.shift

/**
 * The shift card's progress track: [fill] of the bar (0..1), the first stop's place [firstStop]
 * (0..1), whether each stop is reached, and the runner's place (0..1, null for none).
 */
class OneTimeWorkerState(
    val fill: Float,
    val firstStop: Float,
    val firstReached: Boolean,
    val secondReached: Boolean,
    val runner: Float?,
)
