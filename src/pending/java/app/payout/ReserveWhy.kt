package app.payout

/** Пояснение к резерву. */
internal data class ReserveWhy(
    val text: String,
    val accrued: Float,
    val elapsed: Float,
    val startLabel: String,
    val fullLabel: String,
    val chargeLabel: String,
)
