/*
 * Function object of two arguments that replays a call with the arguments it captured, choosing
 * the callee by the id in e. Ids 0, 1 and 2 come from the first constructor, and all three call
 * E.g_2.q with the same nine arguments. Any other id, fixed to 3 by the second constructor, calls
 * H0_2.f instead. Each call receives the composer from p1 and t with its lowest bit set, passed
 * through z0.d_2.Z; p2 is converted to Int and otherwise ignored.
 */
package D2

import v0.H0_2
import v0.X_2
import v0.d0_2
import v0.s2_2

class L_2 : kotlin.jvm.internal.m_2, I6.e {
    @JvmField val e: Int
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val h: Any?
    @JvmField val i: Any?
    @JvmField val j: I6.c_2
    @JvmField val k: I6.c_2
    @JvmField val l: Any?
    @JvmField val m: Any?
    @JvmField val n: Any?
    @JvmField val t: Int

    /**
     * h and i hold the modifier and alignment here but the selectable and years in the other
     * constructor, so each branch of invoke must cast them to match.
     */
    constructor(
        controller: C2.N_2,
        graph: C2.J_2,
        modifier: L0.q_2,
        alignment: L0.d_2,
        enterTransition: I6.c_2,
        exitTransition: I6.c_2,
        popEnterTransition: I6.c_2,
        popExitTransition: I6.c_2,
        sizeTransform: I6.c_2,
        changed: Int,
        id: Int,
    ) : super(2) {
        e = id
        f = controller
        g = graph
        h = modifier
        i = alignment
        j = enterTransition
        k = exitTransition
        l = popEnterTransition
        m = popExitTransition
        n = sizeTransform
        t = changed
    }

    constructor(
        state: e0.x_2,
        millis: Long?,
        first: I6.c_2,
        second: I6.c_2,
        selectable: w0.s_2,
        years: O6.g_2,
        formatter: d0_2,
        validator: s2_2,
        colors: X_2,
        changed: Int,
    ) : super(2) {
        // Fixing the id to 3 sends invoke to the else branch, which is the only branch that casts
        // to e0.x_2 and H0_2's argument types.
        e = 3
        f = state
        g = millis
        j = first
        k = second
        h = selectable
        i = years
        l = formatter
        m = validator
        n = colors
        t = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (e) {
            0 -> {
                val composer = p1 as z0.o_2
                (p2 as Number).toInt()
                // `t or 1` sets the lowest bit; for example, a t of 6 becomes 7 before z0.d_2.Z
                // receives it.
                val changed = z0.d_2.Z(t or 1)
                // j and k are already typed I6.c_2, so only the Any? fields need casts.
                E.g_2.q(f as C2.N_2, g as C2.J_2, h as L0.q_2, i as L0.d_2, j, k, l as I6.c_2, m as I6.c_2,
                        n as I6.c_2, composer, changed)
                return v6.z_2.a
            }
            1 -> {
                val composer = p1 as z0.o_2
                (p2 as Number).toInt()
                val changed = z0.d_2.Z(t or 1)
                E.g_2.q(f as C2.N_2, g as C2.J_2, h as L0.q_2, i as L0.d_2, j, k, l as I6.c_2, m as I6.c_2,
                        n as I6.c_2, composer, changed)
                return v6.z_2.a
            }
            2 -> {
                val composer = p1 as z0.o_2
                (p2 as Number).toInt()
                val changed = z0.d_2.Z(t or 1)
                E.g_2.q(f as C2.N_2, g as C2.J_2, h as L0.q_2, i as L0.d_2, j, k, l as I6.c_2, m as I6.c_2,
                        n as I6.c_2, composer, changed)
                return v6.z_2.a
            }
            else -> {
                val composer = p1 as z0.o_2
                (p2 as Number).toInt()
                val changed = z0.d_2.Z(t or 1)
                val validator = m as s2_2
                val colors = n as X_2
                // g is cast to a nullable Long, so a null millis from the constructor passes
                // through unchanged.
                H0_2.f(f as e0.x_2, g as Long?, j, k, h as w0.s_2, i as O6.g_2, l as d0_2, validator, colors,
                        composer, changed)
                return v6.z_2.a
            }
        }
    }
}
