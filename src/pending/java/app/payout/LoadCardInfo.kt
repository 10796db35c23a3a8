package app.payout

import kotlinx.coroutines.CoroutineScope

/**
 * Returns the Result without touching state. The caller handles any failure.
 */
internal suspend fun loadCardInfo(scope: CoroutineScope, repository: CardViewModel2) =
    runCatching { repository.api.getAvailablePayouts() }
