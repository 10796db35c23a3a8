/*
 * Asks the push registrar to make sure its token is fresh.
 */
package app.payout.ui

import push.PushRegistrar

internal object StartPolling {

    suspend fun run(registrar: PushRegistrar) {
        registrar.ensureTokenFresh()
    }
}
