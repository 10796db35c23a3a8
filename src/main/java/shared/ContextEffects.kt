package shared

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** Effects keyed on a context; kind 2: when the document camera leaves, its camera is unbound. */
class ContextEffects(val context: Context, val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = scope.onDispose {
        ProcessCameraProvider.getInstance(context).get().unbindAll()
    }
}
