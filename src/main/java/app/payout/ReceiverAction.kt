/*
 * A single class stands for many no-argument bound method references. The kind fixed at
 * construction chooses which receiver method invoke runs, and the FunctionReferenceImpl base
 * carries the reference's name, signature and owner. Several kinds start suspend work in the
 * receiver's viewModelScope and return at once, without waiting for it. Several others rewrite a
 * view model's state through a compareAndSet retry loop, so an update made at the same time by
 * another writer is not overwritten. Every branch shown here returns Unit.
 */
package app.payout

import androidx.lifecycle.viewModelScope
import cards.CardsLoadBlock
import cards.CardsViewModel
import controller.ScreenController
import main.MainUiState
import main.MainViewModel
import app.shift.RefreshRewardsAction
import app.shift.ShiftUiState
import app.shift.ShortageViewModel
import app.payment.ui.TopUpUiState
import app.payment.ui.TopUpViewModel
import app.verification.VerificationUiState
import app.verification.VerificationViewModel as VerificationVm
import kotlinx.coroutines.launch

// Bound function reference; [kind] selects which receiver method it stands for.
class ReceiverAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    /**
     * Each kind casts the receiver to one fixed type, so a kind paired with the wrong receiver
     * throws ClassCastException. Any kind outside 0..19 starts the verification load.
     * Kinds 2-4, 11 and 12 (Compose's own references) stand in src/pending.
     */
    override fun invoke(): Any? = when (kind) {
        // The retry runs synchronously on the calling thread.
        0 -> { (receiver as CardViewModel2).retry(); Unit }
        1 -> {
            val vm = receiver as CardViewModel2
            // refreshPayouts runs in the view model's scope, so it is cancelled together with that
            // view model.
            vm.viewModelScope.launch { refreshPayouts(vm) }
            Unit
        }
        5 -> {
            val vm = receiver as CardsViewModel
            // A fresh load block is built for each call and then invoked inside the coroutine.
            vm.viewModelScope.launch { CardsLoadBlock(vm)() }
            Unit
        }
        6 -> { (receiver as MainViewModel).reload(); Unit }
        7 -> {
            val s = (receiver as MainViewModel).state
            // This loop re-reads the current value and retries until its copy, which changes only
            // updateBannerDismissed, replaces exactly the value it read.
            while (true) {
                val old = s.value
                if (s.compareAndSet(old, (old as MainUiState).copy(updateBannerDismissed = true))) break
            }
            Unit
        }
        8 -> {
            val vm = receiver as ShortageViewModel
            // A refresh is not started while one is already marked as refreshing.
            if (!(vm.uiState.value as ShiftUiState).isRefreshing) vm.viewModelScope.launch {
                RefreshRewardsAction(vm)()
            }
            Unit
        }
        9 -> { (receiver as ShortageViewModel).retry(); Unit }
        10 -> { (receiver as ScreenController).perform(); Unit }
        13 -> {
            val vm = receiver as TopUpViewModel
            vm.retryRates()
            Unit
        }
        14 -> {
            val vm = receiver as TopUpViewModel
            val s = vm.state
            val uiState = s.value as TopUpUiState
            val parsed = uiState.parseAmount()
            if (parsed != null) {
                val amt = parsed.toDouble()
                // Payment starts only when the amount parses, rates are loaded and no payment is
                // in progress. isPaying and creditedAmount are written to state before the launch,
                // so a second tap sees isPaying and does nothing. processPayment gets the uiState
                // read before that write, in which isPaying is still false.
                if (uiState.parseAmount() != null && uiState.rates != null && !uiState.isPaying) {
                    while (true) {
                        val old = s.value
                        if (s.compareAndSet(old, (old as TopUpUiState).copy(isPaying = true, creditedAmount = amt))) break
                    }
                    vm.viewModelScope.launch { vm.processPayment(amt, uiState) }
                }
            }
            Unit
        }
        // Kinds 15 and 16 perform the same reset.
        15 -> { (receiver as TopUpViewModel).reset(); Unit }
        16 -> { (receiver as TopUpViewModel).reset(); Unit }
        17 -> { (receiver as VerificationVm).resetState(); Unit }
        18 -> {
            val vm = receiver as VerificationVm
            val s = vm.uiState
            val review = (s.value as VerificationUiState).review
            // With a review present, the screen goes back to capturing that review's step and the
            // review is dropped. Without a review, nothing changes.
            if (review != null) while (true) {
                val old = s.value
                if (s.compareAndSet(old, (old as VerificationUiState).copy(capturing = review.step, review = null))) break
            }
            Unit
        }
        19 -> {
            val vm = receiver as VerificationVm
            val s = vm.uiState
            val snapshot = (s.value as VerificationUiState).review
            if (snapshot != null) {
                val sh = snapshot.step
                val bytes = snapshot.bytes
                // The upload starts only while a review exists and no upload is in progress. It
                // takes the step and bytes from that review.
                if (!(s.value as VerificationUiState).isUploading) vm.snapshotUpload(sh, bytes)
            }
            Unit
        }
        else -> {
            // Any kind without its own branch here casts the receiver to the verification view
            // model and loads its status.
            val vm = receiver as VerificationVm
            vm.loadStatus()
            Unit
        }
    }
}
