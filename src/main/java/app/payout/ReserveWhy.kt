package app.payout

/** Пояснение к резерву. */
data class ReserveWhy(
    val why: String,
    val progressFraction: Float,
    val rampProgress: Float,
    val rampStart: String,
    val rampEnd: String,
    val nextCharge: String,
)
