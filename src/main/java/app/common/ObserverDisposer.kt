package app.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A lifecycle effect's result: leaving the composition removes [observer] from [owner] (the callers' [kind]s dispose alike). */
class ObserverDisposer(val owner: LifecycleOwner, val kind: Int, val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
