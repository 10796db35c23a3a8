package app.shift

import java.time.Instant

// Пауза смены: баланс, подпись и время начисления.
data class Pause(
    override val balance: Double,
    val text: String,
    val chargeTime: Instant?,
) : ChargeState
