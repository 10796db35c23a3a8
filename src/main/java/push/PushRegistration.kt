/*
 * Pairs a delivery channel with the push token it issued.
 */
package push

import app.driver.model.PushProvider2

data class PushRegistration(
    val provider: PushProvider2,
    val token: String,
)
