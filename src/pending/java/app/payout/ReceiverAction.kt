// Kinds 2-4, 11 and 12 are Compose's own: kind 2 is the private AndroidComposeView_androidKt.getContentCaptureSessionCompat (package-private ViewCompatShims.Api29Impl), kinds 3 and 4 AndroidComposeView's private onClearFocusForOwner/onFetchFocusRect, kinds 11 and 12 TextFieldSelectionManager's internal (…$foundation_release) menu actions. Kinds 14 and 19 are the app's, not yet in (about 20 first-commit lines to mend); the rest of ReceiverAction stands in src/main/java.
package app.payout

import android.os.Build
import android.view.View
import app.payment.ui.PaymentProcessBlock
import app.payment.ui.TopUpUiState
import app.payment.ui.TopUpViewModel
import app.verification.SnapshotUpload
import app.verification.VerificationUiState
import app.verification.VerificationViewModel as VerificationVm

// Bound function reference; [kind] selects which receiver method it stands for.
class ReceiverAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature),
    I6.a_2<Any?> {
    /**
     * Each kind casts the receiver to one fixed type, so a kind paired with the wrong receiver
     * throws ClassCastException. Any kind outside 0..19 starts the verification load.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns null below SDK 29, or when f_2.a yields null. The g_2.a call runs only from SDK
        // 30.
        2 -> {
            val v = receiver as View
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) o1.g_2.a(v, 1)
            var result: o1.d_2? = null
            if (sdk >= 29) {
                val s = o1.f_2.a(v)
                result = s?.let { o1.d_2(it, v) }
            }
            result
        }
        3 -> {
            val t = receiver as l1.t_2
            if (t.isFocused() || t.hasFocus()) t.clearFocus()
            Unit
        }
        4 -> (receiver as l1.t_2).t()
        11 -> {
            val dropdownViewModel = receiver as p0.W_2
            dropdownViewModel.b()
            dropdownViewModel.i()
            Unit
        }
        12 -> { (receiver as p0.W_2).k(); Unit }
        14 -> {
            val vm = receiver as TopUpViewModel
            val s = vm.state
            val uiState = s.getValue() as TopUpUiState
            // If the amount does not parse, the rates are missing or a payment is already under
            // way, nothing happens.
            val parsed = uiState.parseAmount()
            if (parsed != null) {
                val amt = parsed.toDouble()
                if (uiState.parseAmount() != null && uiState.rates != null && !uiState.isPaying) {
                    // isPaying is set before the payment starts, so a later invoke fails the guard
                    // above. PaymentProcessBlock still receives the snapshot read earlier, in
                    // which isPaying is false.
                    while (true) {
                        val old = s.getValue()
                        if (s.i(old, (old as TopUpUiState).copy(isPaying = true, creditedAmount = amt))) break
                    }
                    U6.D_2.w(
                        androidx.lifecycle.O_2.k(vm),
                        null,
                        null,
                        PaymentProcessBlock(vm, amt, uiState, null),
                        3
                    )
                }
            }
            Unit
        }
        19 -> {
            val vm = receiver as VerificationVm
            val s = vm.uiState
            // The shot and its bytes come from one read. isUploading is read again just before
            // launching, and while it is set nothing starts.
            val snapshot = (s.getValue() as VerificationUiState).review
            if (snapshot != null) {
                val sh = snapshot.c
                val bytes = snapshot.d
                if (!(s.getValue() as VerificationUiState).isUploading) U6.D_2.w(
                    androidx.lifecycle.O_2.k(vm),
                    null,
                    null,
                    SnapshotUpload(vm, sh, bytes, null),
                    3
                )
            }
            Unit
        }
        else -> Unit
    }
}
