/*
 * Supplies the current moment as a function returning Instant.now().
 */
package app.payout

import java.time.Instant

/** Источник текущего времени. */
object InstantNow : () -> Instant {
    override fun invoke(): Instant = Instant.now()
}
