package app.booking

import app.driver.model.Amendment

internal class ReloadCoroutine(
    private val store: PaymentViewModel,
    private val handover: Amendment,
) {
    /**
     * Delegates to checkAndSave with the handover captured at construction.
     */
    suspend operator fun invoke() {
        store.checkAndSave(handover)
    }
}
