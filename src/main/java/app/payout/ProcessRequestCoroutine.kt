/*
 * Wraps requestCode for one quote as a suspend lambda and ignores the scope it receives.
 */
package app.payout

import app.driver.model.PayoutQuote
import kotlinx.coroutines.CoroutineScope

class ProcessRequestCoroutine(
    private val repository: PayoutViewModel,
    private val request: PayoutQuote,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.requestCode(request)
    }
}
