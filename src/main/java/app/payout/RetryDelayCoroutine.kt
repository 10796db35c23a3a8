/*
 * Calls refreshPayout with the stored timeout whenever it is invoked.
 */
package app.payout

class RetryDelayCoroutine(
    private val repository: PayoutViewModel,
    private val timeoutMs: Long,
) {
    suspend operator fun invoke() {
        repository.refreshPayout(timeoutMs)
    }
}
