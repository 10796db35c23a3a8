// Kinds 2-4, 11 and 12 are Compose's own: kind 2 is the private AndroidComposeView_androidKt.getContentCaptureSessionCompat (package-private ViewCompatShims.Api29Impl), kinds 3 and 4 AndroidComposeView's private onClearFocusForOwner/onFetchFocusRect, kinds 11 and 12 TextFieldSelectionManager's internal (…$foundation_release) menu actions. The rest of ReceiverAction stands in src/main/java.
package app.payout

import android.os.Build
import android.view.View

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
        else -> Unit
    }
}
