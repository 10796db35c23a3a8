/*
 * Reloads the onboarding record and merges it into the view model state, detecting a booking that
 * has just turned overdue. A failed load leaves state untouched, and a null record hands off to
 * loadBooking instead. The merge retries compareAndSet, recomputing the screen from the fresh
 * record and the latest step. On expiry, read documents the record no longer holds are dropped,
 * and the selected document is reloaded after the state is written.
 */
package app.booking

import app.driver.model.Onboarding
import kotlinx.coroutines.CoroutineScope

internal class BookingExpiryContinuation(private val viewModel: OnboardingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        val state = viewModel.stateFlow
        val previous = state.value.onboarding
        // The early return on failure skips both the state update and any document reload.
        val onboarding = runCatching { viewModel.api.getOnboarding() }.getOrElse { return }
        if (onboarding == null) {
            viewModel.loadBooking()
            return
        }
        // The booking has just become overdue since the last refresh
        val expired = previous?.bookingOverdue == false && onboarding.bookingOverdue
        while (true) {
            val current = state.value
            // The notice is set only on the transition from signing-or-booked to neither;
            // otherwise the existing notice is kept.
            val wasActive = current.onboarding?.isSigningOrBooked() == true
            val stillActive = onboarding.isSigningOrBooked()
            val step = OnboardingViewModel.resolveScreen(onboarding, current.step)
            val readDocs = current.readDocs
            if (state.compareAndSet(
                    current,
                    current.copy(
                        step = step,
                        selectedCar = onboarding.car ?: current.selectedCar,
                        onboarding = onboarding,
                        readDocs = if (expired) dropExtraSourceDocs(readDocs, onboarding) else readDocs,
                        docsChanged = current.docsChanged || (expired && readDocs.isNotEmpty()),
                        catalogNotice = if (wasActive && !stillActive) BOOKING_EXPIRED_MESSAGE
                        else current.catalogNotice
                    )
                )
            ) break
        }
        // Called after the loop, so the state already holds the pruned readDocs.
        if (expired) viewModel.loadSelectedDocument()
    }
}

private const val BOOKING_EXPIRED_MESSAGE =
    "Срок брони истёк — машина вернулась в каталог. Аренду нужно оформить заново."

/** [Onboarding.isSigningOrBooked] called as a function. */
private fun Onboarding.isSigningOrBooked(): Boolean = isSigningOrBooked

/** The read documents without those the onboarding no longer holds. */
private fun dropExtraSourceDocs(readDocs: Map<String, String>, onboarding: Onboarding): Map<String, String> =
    readDocs.filterKeys { docType -> onboarding.documents.any { it.docType == docType } }
