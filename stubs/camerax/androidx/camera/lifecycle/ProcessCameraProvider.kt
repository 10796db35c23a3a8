// Stand-in for CameraX (not served by any registry): the process's one camera device, bound to a
// lifecycle. Only the members the app calls.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    /** Binds [useCases] to [selector]'s lens until [owner] is destroyed. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) throw IllegalStateException("Lifecycle is destroyed")
        useCases.forEach { it.lens = selector; bound += it }
        useCases.filterIsInstance<Preview>().forEach { it.bound() }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) useCases.forEach { unbind(it) }
        })
    }

    fun unbindAll() = bound.toList().forEach { unbind(it) }

    private fun unbind(useCase: UseCase) {
        useCase.lens = null
        bound -= useCase
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = object : ListenableFuture<ProcessCameraProvider> {
            override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun get() = instance
            override fun get(timeout: Long, unit: TimeUnit) = instance
        }
    }
}
