/*
 * A no-argument callable that picks one of many view-model actions by its integer kind and casts
 * receiver to the matching view model. Kinds 0 to 9 expect an OnboardingViewModel, 10 to 13 a
 * DocumentsViewModel, and 14 to 28 and every other value a PayoutViewModel; a mismatched receiver
 * throws ClassCastException. Each branch updates the model's state flow, calls a model method, or
 * launches a coroutine block in viewModelScope. Most launching branches first read state.value and
 * skip the launch when a busy, removing or cancelling flag is set or required data is null.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import app.agreement.copy
import app.driver.model.RequestStatus
import app.payout.AgencyStep
import app.payout.ChangeErrorHandler
import app.payout.CommissionUpdater
import app.payout.DeleteRequisite
import app.payout.DocumentsViewModel
import app.payout.LoadRequisites
import app.payout.OpenBankPage
import app.payout.PayoutTexts
import app.payout.PayoutViewModel
import app.payout.ProcessRequestCoroutine
import app.payout.ReserveLoader
import app.payout.UpdateRequisiteLimit
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewModelAction(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {
    /**
     * Any kind outside 0 to 28 falls through to the else branch, so the integer values themselves
     * form the mapping to actions.
     */
    override fun invoke() {
        when (kind) {
            0 -> (receiver as OnboardingViewModel).onContinue()
            1 -> {
                val vm2 = receiver as OnboardingViewModel
                // update applies the copy as a whole, so only consentPrompt inside cardBind
                // changes.
                vm2.stateFlow.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = false)) }
            }
            2 -> {
                val vm2 = receiver as OnboardingViewModel
                // resume is read before the state update and passed to ConsentFollowUp.
                val resume = vm2.stateFlow.value.cardBind.resumeAfterConsent
                vm2.stateFlow.update { it.copy(cardBind = it.cardBind.copy(holderRequired = true, consentPrompt = false)) }
                // refresh runs synchronously before the follow-up coroutine is launched.
                vm2.refresh()
                vm2.viewModelScope.launch(block = ConsentFollowUp(vm2, resume))
            }
            3 -> {
                val vm2 = receiver as OnboardingViewModel
                // Nothing happens when openDoc is null; otherwise the work goes through
                // launchIfIdle.
                vm2.stateFlow.value.openDoc?.let { vm2.launchIfIdle(BookingSuspendLambda(vm2, it)) }
            }
            4 -> {
                val vm2 = receiver as OnboardingViewModel
                // Unlike kind 3, this launches straight on viewModelScope without launchIfIdle.
                vm2.stateFlow.value.openDoc?.let { vm2.viewModelScope.launch(block = VerifyPhoneContinuation(vm2, it)) }
            }
            5 -> {
                val vm2 = receiver as OnboardingViewModel
                // Kinds 5, 6 and 7 all run cancelLoad and then goToPhoneStep, in that order.
                vm2.cancelLoad(); vm2.goToPhoneStep()
            }
            6 -> {
                val vm2 = receiver as OnboardingViewModel
                vm2.cancelLoad(); vm2.goToPhoneStep()
            }
            7 -> {
                val vm2 = receiver as OnboardingViewModel
                vm2.cancelLoad(); vm2.goToPhoneStep()
            }
            8 -> {
                val vm2 = receiver as OnboardingViewModel
                vm2.viewModelScope.launch(block = OnboardingTask(vm2))
            }
            9 -> {
                val vm2 = receiver as OnboardingViewModel
                // The tracker is reset on every call, but the step only changes from
                // HANDOVER_PHOTOS back to BOOKING; any other step is kept.
                vm2.photoViewTracker.reset()
                vm2.stateFlow.update { s ->
                    if (s.step == BookingStep.HANDOVER_PHOTOS) s.copy(step = BookingStep.BOOKING) else s
                }
                vm2.refresh()
            }
            10 -> {
                val vm2 = receiver as DocumentsViewModel
                val st = vm2.state.value
                // Loading starts only when the state can continue, the end has been reached and no
                // work is in progress.
                if (st.canContinue() && st.reachedEnd && !st.isBusy) {
                    vm2.viewModelScope.launch(block = ReserveLoader(vm2))
                }
            }
            11 -> {
                val vm2 = receiver as DocumentsViewModel
                // The same loader as kind 10, but gated only on being at the CODE step and not
                // busy.
                if (vm2.state.value.step == AgencyStep.CODE && !vm2.state.value.isBusy) {
                    vm2.viewModelScope.launch(block = ReserveLoader(vm2))
                }
            }
            12 -> (receiver as DocumentsViewModel).refresh()
            13 -> {
                val vm2 = receiver as DocumentsViewModel
                // reachedEnd is set once; later calls do nothing while it stays true, so
                // ChangeErrorHandler is launched at most once per such state.
                if (!vm2.state.value.reachedEnd) {
                    vm2.state.update { it.copy(reachedEnd = true) }
                    vm2.viewModelScope.launch(block = ChangeErrorHandler(vm2))
                }
            }
            14 -> {
                val vm2 = receiver as PayoutViewModel
                val b = vm2.state.value.cardBinding
                // A pending binding with a blank paymentUrl leaves cardPageUrl unchanged.
                if (b != null && b.toStatus() == RequestStatus.PENDING && b.paymentUrl.isNotBlank()) {
                    vm2.state.update { it.copy(cardPageUrl = b.paymentUrl) }
                }
            }
            15 -> {
                val vm2 = receiver as PayoutViewModel
                // The pending refresh job is cancelled and codeRequested cleared before the bank
                // page is opened; nothing runs while a card start is already in progress.
                if (!vm2.state.value.isCardStarting) {
                    vm2.refreshJob?.cancel()
                    vm2.codeRequested = false
                    vm2.viewModelScope.launch(block = OpenBankPage(vm2))
                }
            }
            16 -> {
                val vm2 = receiver as PayoutViewModel
                val value = vm2.state.value
                value.availability?.let { av ->
                    val cap = av.available
                    // For available 1500.75 and requisiteCap 1000 the input becomes "1000"; with
                    // no cap it becomes "1500", since toLong truncates the fraction.
                    val mx = value.requisiteCap?.let { minOf(it.toDouble(), cap) } ?: cap
                    vm2.onInputChanged(mx.toLong().toString())
                }
            }
            17 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.state.update { it.copy(isBreakdownOpen = !it.isBreakdownOpen) }
            }
            18 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.state.update {
                    val av = it.availability
                    // reserveWhy is rebuilt from the clock on every toggle, and becomes null when
                    // there is no availability or reserve.
                    val w = av?.reserve?.let { reserve ->
                        PayoutTexts.reserveSummary(reserve, vm2.clock())
                    }
                    it.copy(isWhyOpen = !it.isWhyOpen, reserveWhy = w)
                }
            }
            19 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.state.update { it.copy(refreshRequested = true) }
            }
            20 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.start()
            }
            21 -> {
                val vm2 = receiver as PayoutViewModel
                val s = vm2.state.value
                // A snapshot s is passed to CommissionUpdater; the launch needs a withdrawable
                // state, a parsed amount and a requisite.
                if (s.isWithdrawable) {
                    val amount = s.parseAmount()
                    val requisite = s.requisite
                    if (amount != null && requisite != null) {
                        vm2.viewModelScope.launch(block = CommissionUpdater(vm2, s, amount, requisite))
                    }
                }
            }
            22 -> {
                val vm2 = receiver as PayoutViewModel
                // Kinds 20 and 22 both call start without touching refreshRequested.
                vm2.start()
            }
            23 -> {
                val vm2 = receiver as PayoutViewModel
                // takeIf yields null while a removal is running, so no second delete is launched.
                vm2.state.value.removeCandidate?.takeIf { !vm2.state.value.isRemoving }?.let { r ->
                    vm2.viewModelScope.launch(block = DeleteRequisite(vm2, r))
                }
            }
            24 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.state.update { it.copy(removeCandidate = null) }
            }
            25 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.clearStatus()
            }
            26 -> {
                val vm2 = receiver as PayoutViewModel
                // Unlike kinds 20 and 22, the refresh request flag is cleared before start.
                vm2.state.update { it.copy(refreshRequested = false) }
                vm2.start()
            }
            27 -> {
                val vm2 = receiver as PayoutViewModel
                val q = vm2.state.value.quote
                if (q != null && !vm2.state.value.isBusy) {
                    vm2.viewModelScope.launch(block = ProcessRequestCoroutine(vm2, q))
                }
            }
            28 -> {
                val vm2 = receiver as PayoutViewModel
                vm2.state.update { it.copy(isBankPickerOpen = true, bankQuery = "") }
                // The bank list is read after the picker opens and is loaded only when empty.
                if (vm2.state.value.banks.isEmpty()) vm2.viewModelScope.launch(block = LoadRequisites(vm2))
            }
            else -> {
                val vm2 = receiver as PayoutViewModel
                val p = vm2.state.value.payout
                if (p != null) {
                    val st = p.state
                    // Only payouts in the "created" or "awaiting_approval" state are acted on, and
                    // not while a cancellation is already running.
                    if ((st == "created" || st == "awaiting_approval") && !vm2.state.value.isCancelling) {
                        vm2.viewModelScope.launch(block = UpdateRequisiteLimit(vm2, p))
                    }
                }
            }
        }
    }
}
