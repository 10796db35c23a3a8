package app.payout

import app.driver.model.PayoutQuote

class ProcessRequestCoroutine(
    private val repository: PayoutViewModel,
    private val request: PayoutQuote,
) {
    /**
     * Exceptions from requestCode propagate to the caller, since nothing is caught here.
     */
    suspend operator fun invoke() {
        repository.requestCode(request)
    }
}
