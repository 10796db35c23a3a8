package app.shift

import java.time.Instant

// Тихая пауза: баланс и время начисления.
data class PauseQuiet(
    override val balance: Double,
    val chargeTime: Instant?,
) : ChargeState
