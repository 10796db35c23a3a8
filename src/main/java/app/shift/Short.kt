package app.shift

import java.time.Instant

// Нехватка: остаток, начисление, время начисления, сумма пополнения и строки.
data class Short(
    override val balance: Double,
    val charge: Double,
    val chargeTime: Instant?,
    val topUp: Long,
    val items: List<String>,
) : ChargeState
