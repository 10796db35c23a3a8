package app.bank

import androidx.lifecycle.viewModelScope
import app.booking.BookingStep
import app.booking.SyncStatus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each kind fixes the receiver type its branch casts to. A receiver of another type throws
 * ClassCastException on invoke.
 */
class ActionInvoker internal constructor(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        // Any kind above 28, or negative, falls through to the DocumentSyncController retry.
        when (kind) {
            0 -> (receiver as CardViewModel).toggleBlocking()
            1 -> (receiver as CardViewModel).reload()
            2 -> (receiver as CardViewModel).cardState.update {
                it.copy(bindAsk = it.bindAsk.copy(visible = false))
            }
            3 -> {
                val viewModel = receiver as CardViewModel
                // Read before the update below, so the answer carries the rebind flag the ask was
                // shown with.
                val rebind = viewModel.cardState.value.bindAsk.rebind
                // Hide the ask first, then send the answer in the background.
                viewModel.cardState.update {
                    it.copy(bindAsk = it.bindAsk.copy(accepted = true, visible = false))
                }
                viewModel.viewModelScope.launch { viewModel.answerBindAsk(rebind) }
            }
            4 -> (receiver as CardViewModel).clearError()
            5 -> (receiver as CardViewModel).clearError()
            6 -> {
                val viewModel = receiver as CardViewModel
                // Skipped while loading, so repeated taps do not start overlapping loads.
                if (!viewModel.cardState.value.loading) {
                    viewModel.viewModelScope.launch { viewModel.loadOperations() }
                }
            }
            7 -> (receiver as CardViewModel).retry()
            8 -> (receiver as app.payout.ui.OnboardingViewModel).onAuthenticated()
            9 -> {
                val viewModel = receiver as app.booking.PaymentViewModel
                val payment = viewModel.state.value.payment
                // Without a payment nothing happens.
                if (payment != null) {
                    viewModel.perform { viewModel.retryPayment(payment) }
                }
            }
            10 -> {
                val viewModel = receiver as app.booking.PaymentViewModel
                val payment = viewModel.state.value.payment
                if (payment != null) {
                    viewModel.perform { viewModel.retryPayment(payment) }
                }
            }
            11 -> (receiver as app.booking.OnboardingViewModel).onContinue()
            12 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // Continue only once the code is confirmed. Otherwise the code gate opens.
                if (viewModel.state.value.isCodeConfirmed()) viewModel.onContinue()
                else viewModel.openCodeGate()
            }
            13 -> (receiver as app.booking.OnboardingViewModel).markDocumentsConfirmed()
            14 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                viewModel.launchIfIdle { viewModel.refreshState() }
            }
            15 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                viewModel.launchIfIdle { viewModel.refreshState() }
            }
            16 -> (receiver as app.booking.OnboardingViewModel).phoneAuthorized()
            17 -> (receiver as app.booking.OnboardingViewModel).markDocumentsConfirmed()
            18 -> (receiver as app.booking.OnboardingViewModel).moneyGate()
            19 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // With no pending booking, the screen and the dialog stay as they are.
                val pending = viewModel.state.value.pendingBooking
                if (pending != null) {
                    viewModel.state.update {
                        it.copy(
                            screen = app.booking.OnboardingViewModel.routeFor(pending, BookingStep.CATALOG),
                            dialog = null,
                        )
                    }
                }
            }
            20 -> (receiver as app.booking.OnboardingViewModel).state.update {
                it.copy(dialog = null)
            }
            21 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // Skipped while busy, so a second postponement is not sent.
                if (!viewModel.state.value.busy) {
                    viewModel.viewModelScope.launch { viewModel.postponeCard() }
                }
            }
            22 -> (receiver as app.booking.OnboardingViewModel).onAuthenticated()
            23 -> {
                val controller = receiver as app.booking.LookupController
                val current = controller.state.value
                val onLookup = controller.config?.onLookup
                if (onLookup != null && current.isValid()) {
                    val query = current.query
                    // Only look up a query that differs from the last one sent.
                    if (controller.lastQuery != query) {
                        // Set before the lookup starts, so invoking again with the same query
                        // sends nothing, even while the first lookup is still running.
                        controller.lastQuery = query
                        // Clears the previous failure so a stale error does not show during the
                        // new lookup.
                        controller.state.update { it.copy(failed = false, error = null) }
                        controller.scope.launch { controller.lookup(onLookup, query) }
                    }
                }
            }
            24 -> (receiver as app.booking.OnboardingViewModel).continueToPhoto()
            25 -> (receiver as app.booking.OnboardingViewModel).phoneAuthorized()
            26 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                val photo = viewModel.state.value.photo
                if (photo != null) {
                    viewModel.launchIfIdle { viewModel.submitPhoto(photo) }
                }
            }
            27 -> (receiver as app.booking.OnboardingViewModel).onContinue()
            28 -> {
                val controller = receiver as app.booking.DocumentSyncController
                // Retry every document whose sync failed.
                controller.syncState.value.documents
                    .filter { it.status == SyncStatus.FAILED }
                    .forEach { controller.retryDocument(it.id) }
            }
            else -> (receiver as app.booking.DocumentSyncController).retry()
        }
    }
}
