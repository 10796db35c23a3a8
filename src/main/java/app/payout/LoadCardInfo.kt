/*
 * Fetches available payouts and returns the outcome as a Result instead of throwing.
 */
package app.payout

import kotlinx.coroutines.CoroutineScope

internal suspend fun CardViewModel2.loadCardInfo() =
    runCatching { api.getAvailablePayouts() }
