package screens

import android.content.Context
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.driver.model.DocumentType

/**
 * The document camera's preview view (kind 6): binds the preview and [imageCapture] to the lifecycle, the front lens
 * for the selfie and the back one for documents; a camera that cannot be bound shows its reason in [error].
 */
class CameraPreviewFactory(
    val lifecycleOwner: LifecycleOwner,
    val imageCapture: ImageCapture,
    val step: DocumentType,
    val error: MutableState<String?>,
    val kind: Int,
) : (Context) -> View {
    override fun invoke(ctx: Context): View = PreviewView(ctx).also { view ->
        val future = ProcessCameraProvider.getInstance(ctx)
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(view.surfaceProvider)
                provider.unbindAll()
                val lens = if (step == DocumentType.SELFIE) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                provider.bindToLifecycle(lifecycleOwner, lens, preview, imageCapture)
            } catch (e: Exception) {
                error.value = "Камера недоступна: ${e.message}"
            }
        }, ContextCompat.getMainExecutor(ctx))
    }
}
