/*
 * Builds the body of a Compose DisposableEffect. It registers a StateObserver on the owner's
 * lifecycle, which writes into the shared Boolean state, and returns an ObserverDisposer made from
 * that owner and observer. kind 0 picks observer kind 0, and any other value picks observer kind
 * 1.
 */
package app.info

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.common.ObserverDisposer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class DisposableEffectFactory(
    val owner: LifecycleOwner,
    val context: Context,
    val state: MutableState<Boolean>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val `$this$DisposableEffect`: DisposableEffectScope = p1 as DisposableEffectScope

        // Each branch adds the observer before returning. The disposer is given the same observer
        // instance that was registered.
        when (kind) {
            0 -> {
                val observer = StateObserver(context, 0, state)
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 15, observer)
            }
            else -> {
                val observer = StateObserver(context, 1, state)
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 16, observer)
            }
        }
    }
}
