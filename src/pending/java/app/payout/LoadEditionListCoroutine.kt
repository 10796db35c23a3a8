/*
 * Fetches payouts from the API and turns any thrown error into a null result.
 */
package app.payout

import app.driver.model.PayoutAgencyEdition

class LoadEditionListCoroutine(
    private val repository: PayoutViewModel,
) {
    suspend operator fun invoke(): List<PayoutAgencyEdition>? = try {
        repository.api.getPayouts()
    } catch (t: Throwable) {
        null
    }
}
