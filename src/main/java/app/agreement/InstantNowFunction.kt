/*
 * Current-time source usable as a () -> Instant; nowInstance is shared.
 */
package app.agreement

import java.time.Instant

class InstantNowFunction : () -> Instant {
    override fun invoke(): Instant = Instant.now()

    companion object {
        val nowInstance = InstantNowFunction()
    }
}
