package app.shift

import java.time.Instant

// Состояние «Free day»: баланс и время начисления.
data class FreeDay(
    override val balance: Double,
    val chargeTime: Instant?,
) : ChargeState
