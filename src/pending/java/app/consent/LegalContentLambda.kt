/*
 * Lays out a screen made of a title row with an action button, a column for the caller's header
 * content, and an optional footer block filled with the surface color. The caseIndex picks the
 * branch. Index 0 emits the layout. Any other index builds a new index-0 instance with the same
 * header, footer, title and onAction and passes it into a container call. Both branches read a bit
 * mask from the third argument and return before doing any work when the mask and p2.y() allow it.
 * Every nested block repeats one fixed call sequence on p2, so edits must keep that order.
 */
package app.consent

import androidx.compose.foundation.layout.FillElement
import components.SpacerText
import d0.k0_2
import d0.l0_2
import d0.n0_2
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import v0.M2_2
import z0.e0_2

/**
 * Экран с заголовком, прокручиваемым содержимым и необязательным нижним блоком.
 */
class LegalContentLambda(
    val header: H0.b_2,
    val footer: ((Any?, Any?, Any?) -> Any?)?,
    val title: String?,
    val onAction: () -> Any?,
    val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Returns Unit on every path. p1 and p2 must have the types each branch casts them to, and p3
     * must be a Number.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as d0.u_2
                p2 as z0.o_2
                var changed = (p3 as Number).toInt()
                // When bits 2 and 4 are both clear, one of them is set from p2.g(p1): 4 if it
                // returns true, otherwise 2. For example, mask 0 with true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (p2.g(p1)) 4 else 2
                }
                // Skipping needs bits 16 and 2 set and bit 1 clear. A mask of 18 qualifies, while
                // 4 from the step above masks to 0, so the layout is emitted.
                if ((changed and 0x13) == 18 && p2.y()) {
                    p2.L()
                    return Unit
                }
                // 45 percent of p1.b(), so 800 gives 360. It is later passed as the third value of
                // the footer's sizing call.
                val maxFooterHeight: Float = p1.b() * 0.45f
                val boxScope: L0.n_2 = L0.n_2.a
                val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
                val top: d0.d_2 = d0.j.c
                val horizontal: L0.g_2 = L0.b_2.m
                val intrinsic0: d0.x_2 = d0.v_2.a(top, horizontal, p2, 0)
                val compoundHash: Int = p2.P
                val pipeline: e0_2 = p2.n()
                val compose0: L0.q_2 = L0.a_2.d(fillMax, p2)
                val lambda: k1.i_2 = k1.j.b
                // Each nested block below repeats this sequence: p2.V(), then p2.m(lambda) or
                // p2.e0() depending on p2.O, then z0.d_2.V calls. A.t_2.t runs only when p2.O is
                // set or p2.H() differs from the hash read beforehand.
                p2.V()
                if (p2.O) {
                    p2.m(lambda)
                } else {
                    p2.e0()
                }
                val intrinsic1: k1.h_2 = k1.j.f
                z0.d_2.V(intrinsic1, intrinsic0, p2)
                val typicalItems: k1.h_2 = k1.j.e
                z0.d_2.V(typicalItems, pipeline, p2)
                val tokenError: k1.h_2 = k1.j.g
                if (p2.O || p2.H() != compoundHash) {
                    A.t_2.t(compoundHash, p2, compoundHash, tokenError)
                }
                val modifier: k1.h_2 = k1.j.d
                z0.d_2.V(modifier, compose0, p2)
                val columnScope: d0.y = d0.y.a
                val fullWidth: L0.q_2 = androidx.compose.foundation.layout.c_2.c(boxScope, 1.0f)
                val outerHorizontal: Float = SpacingDimens.screenPadding
                // The third value is six less than the screen padding, so 16 gives 10. The first
                // value keeps the full padding and the second is 4.
                val modifier0: L0.q_2 = androidx.compose.foundation.layout.a_2.m(fullWidth, outerHorizontal, 4.0f, outerHorizontal - 6, 0.0f, 8)
                val rowArrangement = d0.j.a
                val end: L0.h_2 = L0.b_2.k
                val rowPolicy: l0_2 = k0_2.b(rowArrangement, end, p2, 48)
                val compoundKeyHash: Int = p2.P
                val currentDensity: e0_2 = p2.n()
                val rowModifier: L0.q_2 = L0.a_2.d(modifier0, p2)
                p2.V()
                if (p2.O) {
                    p2.m(lambda)
                } else {
                    p2.e0()
                }
                z0.d_2.V(intrinsic1, rowPolicy, p2)
                z0.d_2.V(typicalItems, currentDensity, p2)
                if (p2.O || p2.H() != compoundKeyHash) {
                    A.t_2.t(compoundKeyHash, p2, compoundKeyHash, tokenError)
                }
                z0.d_2.V(modifier, rowModifier, p2)
                // A null title is passed as an empty string, so the text call still runs.
                val titleText: String = title ?: ""
                M2_2.b(titleText, n0_2.a.a(boxScope, 1.0f, true), CardColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.title, p2, 384, 1572864, 65528)
                // onAction goes to the button unchanged; this lambda never calls it itself.
                SpacerText.ActionButton(onAction, null, p2, 0)
                // This q(true) follows the title row. Later q(true) calls follow the content
                // column, the footer block and, last, the outer block, mirroring the order of the
                // V() calls.
                p2.q(true)
                val modifier1: L0.q_2 = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.a_2.k(Y3.a_2.e0(androidx.compose.foundation.layout.c_2.c(d0.y.c(), 1.0f), Y3.a_2.W(p2)), outerHorizontal, 0.0f, 2), 0.0f, 0.0f, 0.0f, 20.0f, 7)
                val contentArrangement = d0.j.g(SpacingDimens.itemSpacing)
                val rowPolicy0: d0.x_2 = d0.v_2.a(contentArrangement, horizontal, p2, 6)
                val compoundKeyHash0: Int = p2.P
                val currentDensity0: e0_2 = p2.n()
                val modifier2: L0.q_2 = L0.a_2.d(modifier1, p2)
                p2.V()
                if (p2.O) {
                    p2.m(lambda)
                } else {
                    p2.e0()
                }
                z0.d_2.V(intrinsic1, rowPolicy0, p2)
                z0.d_2.V(typicalItems, currentDensity0, p2)
                if (p2.O || p2.H() != compoundKeyHash0) {
                    A.t_2.t(compoundKeyHash0, p2, compoundKeyHash0, tokenError)
                }
                z0.d_2.V(modifier, modifier2, p2)
                // The caller's header content runs inside the column set up above, receiving
                // columnScope and the value 6.
                header.invoke(columnScope, p2, 6)
                p2.q(true)
                // Runs whether or not a footer exists and is matched by the p2.q(false) after the
                // if.
                p2.R(-498387470)
                // With a null footer nothing in this block is emitted.
                if (footer != null) {
                    // Uses the same horizontal padding as the content column, maxFooterHeight in
                    // the sizing call, and 12 and 8 in the last padding call.
                    val modifier4: L0.q_2 = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.a_2.k(Y3.a_2.e0(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.c(boxScope, 1.0f), 0.0f, maxFooterHeight, 1), CardColors.surface, S0.O_2.a), Y3.a_2.W(p2)), outerHorizontal, 0.0f, 2), 0.0f, 12.0f, 0.0f, 8.0f, 5)
                    val footerArrangement = d0.j.g(4.0f)
                    val rowPolicy1: d0.x_2 = d0.v_2.a(footerArrangement, L0.b_2.n, p2, 54)
                    val compoundKeyHash1: Int = p2.P
                    val currentDensity1: e0_2 = p2.n()
                    val modifier5: L0.q_2 = L0.a_2.d(modifier4, p2)
                    p2.V()
                    if (p2.O) {
                        p2.m(lambda)
                    } else {
                        p2.e0()
                    }
                    z0.d_2.V(intrinsic1, rowPolicy1, p2)
                    z0.d_2.V(typicalItems, currentDensity1, p2)
                    if (p2.O || p2.H() != compoundKeyHash1) {
                        A.t_2.t(compoundKeyHash1, p2, compoundKeyHash1, tokenError)
                    }
                    z0.d_2.V(modifier, modifier5, p2)
                    // The footer receives the same columnScope and value 6 as the header.
                    footer(columnScope, p2, 6)
                    p2.q(true)
                }
                p2.q(false)
                p2.q(true)
                return Unit
            }
            else -> {
                p1 as d0.s_2
                p2 as z0.o_2
                val changed: Int = (p3 as Number).toInt()
                // Skips when bit 16 is set, bit 1 is clear and p2.y() is true: mask 16 can skip,
                // 17 never does.
                if ((changed and 0x11) == 16 && p2.y()) {
                    p2.L()
                    return Unit
                }
                // Builds a fresh index-0 instance with the same four fields on each call and
                // passes it, keyed by 408521360, as the container's content.
                d0.c_2.a(androidx.compose.foundation.layout.c_2.c, null, false, H0.c_2.b(408521360, LegalContentLambda(header, footer, title, onAction, 0), p2), p2, 3078, 6)
                return Unit
            }
        }
    }
}
