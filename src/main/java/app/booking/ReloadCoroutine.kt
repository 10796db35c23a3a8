/*
 * Runs checkAndSave on the payment view model for one amendment, either as a callable object or as
 * the suspend CoroutineScope block built by the factory function with the same name.
 */
package app.booking

import app.driver.model.Amendment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ReloadCoroutine(
    private val store: PaymentViewModel,
    private val handover: Amendment,
) {
    suspend operator fun invoke() {
        store.checkAndSave(handover)
    }
}

/** The reload as the block SwitchTask kind 28 launches. */
internal fun ReloadCoroutine(
    store: PaymentViewModel,
    handover: Amendment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { ReloadCoroutine(store, handover)() }
