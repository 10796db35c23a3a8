/*
 * Coroutine body that acts only once a transition's current value equals its target and the
 * controller's g.l() is null or equal to that target. It then passes each entry of the list in w
 * to x.b().b, and removes from v every key other than the target entry's f. create copies the
 * captured values into a fresh instance, and invoke builds one and runs its body immediately.
 */
package D2

import X.x0_2
import z0.M0_2
import z0.b0_2

class K_2(
    @JvmField val t: x0_2,
    @JvmField val u: C2.N_2,
    @JvmField val v: MutableMap<Any?, Any?>,
    @JvmField val w: M0_2,
    @JvmField val x: i_2,
    continuation: z6.c_2,
) : B6.j(2, continuation), I6.e {

    override fun create(value: Any?, completion: z6.c_2): z6.c_2 {
        return K_2(t, u, v, w, x, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val effect = create(p1 as U6.B_2, p2 as z6.c_2) as K_2
        val unit = v6.z_2.a
        // The body is run directly with Unit, and invoke returns Unit regardless of what
        // invokeSuspend yields.
        effect.invokeSuspend(unit)
        return unit
    }

    // Once the transition has settled on the current entry, completes the visible entries
    // and drops the stored values of every other entry.
    override fun invokeSuspend(result: Any?): Any? {
        v6.a_2.f(result)
        val transition = t
        val current = transition.a.e()
        val target: b0_2 = transition.d
        if (current == target.value) {
            val controller = u
            // The target value must also be a C2.k_2, since it is cast when filtering the map
            // below.
            if ((controller.g.l() as C2.k_2?) == null || target.value == (controller.g.l() as C2.k_2?)) {
                for (entry in w.value as List<*>) {
                    x.b().b(entry as C2.k_2)
                }
                // The keys to drop are collected first and removed in a second loop, because
                // removing from v while iterating its entries can throw
                // ConcurrentModificationException on standard maps.
                val map = LinkedHashMap<Any?, Any?>()
                val v = this.v
                for (entry in v.entries) {
                    if (entry.key != (target.value as C2.k_2).f) {
                        map[entry.key] = entry.value
                    }
                }
                for (entry in map.entries) {
                    v.remove(entry.key)
                }
            }
        }
        return v6.z_2.a
    }
}
