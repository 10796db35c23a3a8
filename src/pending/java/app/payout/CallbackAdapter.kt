// Needs foundation's private TextFieldKeyInput keyCombiner/keyMapping/onValueChange (kind 1, TextFieldKeyInput.process) and AndroidComposeView's private endApplyChangesListeners, onRequestFocusForOwner and onFetchFocusRect (kinds 2, 3); the rest of CallbackAdapter stands in src/main/java.
package app.payout

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View

class CallbackAdapter(private val kind: Int, private val receiver: Any) :
    (Any?) -> Any? {
    /**
     * Kind 1 returns whether the key event was consumed, kind 3 whether focus moved, and every
     * other kind returns Unit.
     */
    override fun invoke(obj: Any?): Any? = when (kind) {
        1 -> {
            val keyEvent = (obj as c1.b_2).a
            val input = receiver as l0.s0_2
            var consumed = false
            val typed: z1.a_2? =
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val deadKeys = input.i
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int? =
                        if ((unicodeChar and Int.MIN_VALUE) != 0) {
                            // Мёртвая клавиша: акцент запоминается до следующего символа
                            deadKeys.a = unicodeChar and 0x7fffffff
                            null
                        } else {
                            val pendingDead = deadKeys.a
                            if (pendingDead != null) {
                                deadKeys.a = null
                                // getDeadChar returns 0 when accent and base do not combine; the
                                // base is then typed alone and the accent is dropped. For example,
                                // a pending acute accent followed by 'e' gives 'é'.
                                KeyCharacterMap.getDeadChar(pendingDead, unicodeChar).takeIf { it != 0 }
                                    ?: unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                    // appendCodePoint turns a supplementary code point into a two-char surrogate
                    // pair.
                    codePoint?.let { z1.a_2(StringBuilder().appendCodePoint(it).toString(), 1) }
                } else {
                    null
                }
            val selectionState = input.f
            val editable = input.d
            if (typed != null) {
                // On a read-only field the typed text is discarded and consumed stays false.
                if (editable) {
                    input.a(s3.c_2.l(typed))
                    selectionState.a = null
                    consumed = true
                }
            } else if (d3.f_2.d0(c1.c_2.W(keyEvent), 2)) {
                val command = input.j.t(keyEvent)
                if (command != 0) {
                    val editsText = when (command) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    // Commands are split by whether they change text; text-changing ones on a
                    // read-only field are skipped and leave consumed false.
                    if (!editsText || editable) {
                        val result = kotlin.jvm.internal.Ref.BooleanRef()
                        // The ref is handed to the action, and whatever value it holds after the
                        // action runs becomes the consumed result.
                        result.element = true
                        val action = Y.G0_2(command, input, result)
                        val layout = input.a.d()
                        val value = input.c
                        val context = p0.i0_2(value, input.g, layout, selectionState)
                        action.invoke(context)
                        // Read once the action has run, so the text it leaves reaches the comparison below.
                        val selectionBefore = context.g
                        // The change callback fires only when the text or selection differs from
                        // the value before the action, so a no-op command emits no update.
                        if (!t1.J_2.a(context.f, value.b) || selectionBefore != value.a) {
                            input.k.invoke(z1.A_2.a(value, selectionBefore, context.f, 4))
                        }
                        input.h?.f = true
                        consumed = result.element
                    }
                }
            }
            consumed
        }
        2 -> {
            val listener = obj as () -> Unit
            val listeners = (receiver as l1.t_2).v0
            if (!listeners.i(listener)) {
                listeners.b(listener)
            }
            Unit
        }
        3 -> {
            val direction = (obj as Q0.b_2).a
            val host = receiver as l1.t_2
            var moved = false
            // Вход и выход фокуса (7, 8) здесь не обрабатываются
            if (!Q0.b_2.a(direction, 7) && !Q0.b_2.a(direction, 8)) {
                // A direction with no Android equivalent throws rather than falling back to a
                // default.
                val androidDirection = Q0.d_2.J(direction)?.toInt()
                    ?: throw IllegalStateException("Invalid focus direction")
                val rect: Rect? = host.t()?.let { S0.O_2.D(it) }
                val finder = FocusFinder.getInstance()
                // Without a rect, the search starts from the currently focused view; with one,
                // FocusFinder searches outward from that rectangle in the given direction.
                val next: View? = if (rect == null) {
                    finder.findNextFocus(host, host.findFocus(), androidDirection)
                } else {
                    finder.findNextFocusFromRect(host, rect, androidDirection)
                }
                if (next != null) {
                    moved = Q0.d_2.E(next, androidDirection, rect)
                }
            }
            // moved stays false when no next view is found.
            moved
        }
        else -> Unit
    }
}
