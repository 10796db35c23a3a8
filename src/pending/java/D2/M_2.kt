/*
 * Chooses a transition for a navigation change. Branch e = 0 reads the destination from scope.c()
 * and returns W.M_2, while any other e reads it from scope.a() and returns W.N_2. Each branch
 * walks the nodes from D.p_2.Y(destination) and returns the first non-null result of a per-node
 * lambda. If none gives a result, it uses one of two fallbacks, chosen by navigator.c and
 * E.g_2.s(i).
 */
package D2

import z0.U_2

class M_2(
    @JvmField val f: i_2,
    @JvmField val g: I6.c_2,
    @JvmField val h: I6.c_2,
    @JvmField val i: U_2,
    @JvmField val e: Int,
) : kotlin.jvm.internal.m_2(1), I6.c_2 {

    // Picks the first transition declared along the destination's hierarchy, else the fallback.
    override fun invoke(p1: Any?): Any? {
        val popFallback = g
        val fallback = h
        val predictiveBack = i
        val navigator = f
        when (e) {
            0 -> {
                val scope = p1 as W.p_2
                val destination = (scope.c() as C2.k_2).b as h_2
                // Only when navigator.c holds false and E.g_2.s(predictiveBack) is false are the k
                // lambdas and fallback h used; otherwise the m lambdas and popFallback g are used.
                if (!(navigator.c.value as Boolean) && !E.g_2.s(predictiveBack)) {
                    for (node in D.p_2.Y(destination)) {
                        // Nodes that are not h_2, or whose lambda is null or returns null, are
                        // skipped, and the walk moves on to the next node.
                        val transition = if (node is h_2) node.k?.invoke(scope) as W.M_2? else null
                        if (transition != null) {
                            return transition
                        }
                    }
                    // The fallback is reached only after every node yielded null, and its own
                    // result may still be null.
                    return fallback.invoke(scope) as W.M_2?
                }
                for (node in D.p_2.Y(destination)) {
                    val transition = if (node is h_2) node.m?.invoke(scope) as W.M_2? else null
                    if (transition != null) {
                        return transition
                    }
                }
                return popFallback.invoke(scope) as W.M_2?
            }
            else -> {
                val scope = p1 as W.p_2
                // scope.a() must hold a C2.k_2 whose b is an h_2, or the casts throw before any
                // lookup.
                val destination = (scope.a() as C2.k_2).b as h_2
                if (!(navigator.c.value as Boolean) && !E.g_2.s(predictiveBack)) {
                    for (node in D.p_2.Y(destination)) {
                        // The l and n lambdas serve this branch in the roles that k and m play in
                        // the branch above.
                        val transition = if (node is h_2) node.l?.invoke(scope) as W.N_2? else null
                        if (transition != null) {
                            return transition
                        }
                    }
                    return fallback.invoke(scope) as W.N_2?
                }
                for (node in D.p_2.Y(destination)) {
                    val transition = if (node is h_2) node.n?.invoke(scope) as W.N_2? else null
                    if (transition != null) {
                        return transition
                    }
                }
                return popFallback.invoke(scope) as W.N_2?
            }
        }
    }
}
