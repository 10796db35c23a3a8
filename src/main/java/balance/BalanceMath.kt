package balance

import app.driver.model.NextChargeInfo
import kotlin.math.ceil

/** Balance sums of the shift list's shortage card. */
object BalanceMath {
    fun isNegative(amount: Double): Boolean = amount < 0.0

    /** Whole rubles, rounded up so that a top-up of this size covers the sum. */
    fun roundAmount(amount: Double): Long = ceil(amount).toLong()

    /** What the balance lacks for the next charge (zero or less: nothing). */
    fun shortfall(rental: NextChargeInfo, balance: Double): Double = rental.amount - balance
}
