/*
 * Loads card info and the edition list in parallel and returns once both finish, with the list
 * null if its load failed.
 */
package app.payout

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.driver.model.PayoutAgencyEdition

class LoadEditionDataCoroutine(
    private val repository: PayoutViewModel,
) {
    suspend operator fun invoke(): Pair<Unit, List<PayoutAgencyEdition>?> = coroutineScope {
        val card = async { repository.loadCardInfo() }
        val edition = async { LoadEditionListCoroutine(repository)() }
        card.join()
        Unit to edition.await()
    }
}
