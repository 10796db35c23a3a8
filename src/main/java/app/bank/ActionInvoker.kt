/*
 * Runs one of many fixed actions on a view model or controller, picked by an integer kind. The
 * receiver is cast to the type that kind expects. Many branches read the current state first and
 * act only when a condition holds, such as not refreshing, a payment present, not busy, or a
 * changed query. Work that suspends is launched on the receiver's own scope, so invoke returns at
 * once. Any kind outside 0..28 falls to the else branch, which treats the receiver as a
 * DocumentSyncController and calls restart.
 */
package app.bank

import androidx.lifecycle.viewModelScope
import app.booking.BookingStep
import app.agreement.copy
import app.bank.refresh as loadOperations
import app.booking.DocumentMark as SyncStatus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * kind is fixed for the instance's life, and receiver must be the type its branch casts to; for
 * example kind 6 with an OnboardingViewModel receiver throws ClassCastException on the first
 * invoke.
 */
class ActionInvoker internal constructor(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (receiver as CardViewModel).toggleBlocking()
            1 -> (receiver as CardViewModel).reload()
            // Unlike kind 3, this closes the consent prompt without setting holderConfirmed, and
            // nothing is sent in the background.
            2 -> (receiver as CardViewModel).cardState.update {
                it.copy(cardBind = it.cardBind.copy(consentPrompt = false))
            }
            3 -> {
                val viewModel = receiver as CardViewModel
                // resumeAfterConsent is read before the update, so the launched answerBindAsk gets
                // the value in place when the user answered.
                val rebind = viewModel.cardState.value.cardBind.resumeAfterConsent
                // Hide the ask first, then send the answer in the background.
                viewModel.cardState.update {
                    it.copy(cardBind = it.cardBind.copy(holderConfirmed = true, consentPrompt = false))
                }
                viewModel.viewModelScope.launch { viewModel.answerBindAsk(rebind) }
            }
            4 -> (receiver as CardViewModel).clearError()
            5 -> (receiver as CardViewModel).clearError()
            6 -> {
                val viewModel = receiver as CardViewModel
                // While isRefreshing is true a tap does nothing, so only one operations reload is
                // launched at a time; the call is the imported refresh extension under its alias.
                if (!viewModel.cardState.value.isRefreshing) {
                    viewModel.viewModelScope.launch { viewModel.loadOperations() }
                }
            }
            7 -> (receiver as CardViewModel).load()
            8 -> (receiver as app.payout.ui.OnboardingViewModel).reload()
            9 -> {
                val viewModel = receiver as app.booking.PaymentViewModel
                // With no amendment in state there is nothing to retry and the tap is ignored; the
                // retry itself is wrapped in runIfIdle.
                val payment = viewModel.state.value.amendment
                if (payment != null) {
                    viewModel.runIfIdle { viewModel.retryPayment(payment) }
                }
            }
            10 -> {
                val viewModel = receiver as app.booking.PaymentViewModel
                val payment = viewModel.state.value.amendment
                if (payment != null) {
                    viewModel.runIfIdle { viewModel.retryPayment(payment) }
                }
            }
            11 -> (receiver as app.booking.OnboardingViewModel).book()
            12 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // booking happens directly only once the code is confirmed, otherwise the user is
                // sent to the phone step first.
                if (viewModel.state.value.isCodeConfirmed()) viewModel.book()
                else viewModel.openPhoneStep()
            }
            13 -> (receiver as app.booking.OnboardingViewModel).markDocumentsConfirmed()
            14 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // loadBooking runs only through runGuarded, never called bare.
                viewModel.runGuarded { viewModel.loadBooking() }
            }
            15 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                viewModel.runGuarded { viewModel.loadBooking() }
            }
            16 -> (receiver as app.booking.OnboardingViewModel).refresh()
            17 -> (receiver as app.booking.OnboardingViewModel).markDocumentsConfirmed()
            18 -> (receiver as app.booking.OnboardingViewModel).startCardBinding()
            19 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // Nothing happens while onboarding is null; otherwise the step is recomputed from
                // it with CATALOG as the target, and catalogNotice is cleared in the same update
                // so both change together.
                val pending = viewModel.state.value.onboarding
                if (pending != null) {
                    viewModel.state.update {
                        it.copy(
                            step = app.booking.OnboardingViewModel.resolveStep(pending, BookingStep.CATALOG),
                            catalogNotice = null,
                        )
                    }
                }
            }
            20 -> (receiver as app.booking.OnboardingViewModel).state.update {
                it.copy(catalogNotice = null)
            }
            21 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                // No consent-shown call is launched while isBusy is true.
                if (!viewModel.state.value.isBusy) {
                    viewModel.viewModelScope.launch { viewModel.cardConsentPromptShown() }
                }
            }
            22 -> (receiver as app.booking.OnboardingViewModel).load()
            23 -> {
                val controller = receiver as app.booking.LookupController
                val current = controller.state.value
                // config may be null; without an onLookup callback or with an invalid query the
                // tap does nothing.
                val onLookup = controller.config?.onLookup
                if (onLookup != null && current.isValid()) {
                    val query = current.query
                    // Only look up a query that differs from the last one sent.
                    if (controller.lastQuery != query) {
                        // lastQuery is set before the lookup is launched, so a repeated tap with
                        // the same query is skipped even if the first lookup has not returned or
                        // failed; for example "A" then "A" sends once, and "A" then "B" sends
                        // twice.
                        controller.lastQuery = query
                        // Old failure flags are cleared before the new lookup starts, so a
                        // previous error is not shown while it runs.
                        controller.state.update { it.copy(failed = false, error = null) }
                        controller.scope.launch { controller.lookup(onLookup, query) }
                    }
                }
            }
            24 -> (receiver as app.booking.OnboardingViewModel).openHandoverPhotos()
            25 -> (receiver as app.booking.OnboardingViewModel).refresh()
            26 -> {
                val viewModel = receiver as app.booking.OnboardingViewModel
                val photo = viewModel.state.value.onboarding?.handover
                // The handover value is only checked for presence; markViewed takes no argument.
                if (photo != null) {
                    viewModel.handoverPhotoViews.markViewed()
                }
            }
            27 -> (receiver as app.booking.OnboardingViewModel).book()
            28 -> {
                // Works on one snapshot of stateFlow.value, calling loadDocument once per failed
                // document in list order and leaving documents with any other mark alone.
                val controller = receiver as app.booking.DocumentSyncController
                // Retry every document whose sync failed.
                controller.stateFlow.value.docs
                    .filter { it.mark == SyncStatus.FAILED }
                    .forEach { controller.loadDocument(it.doc) }
            }
            else -> (receiver as app.booking.DocumentSyncController).restart()
        }
    }
}
