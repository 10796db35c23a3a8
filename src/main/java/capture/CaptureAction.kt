package capture

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

/** The document camera's shutter: takes a picture and hands its JPEG and rotation to [onCaptured]. */
class CaptureAction(
    val context: Context,
    val imageCapture: ImageCapture,
    val busy: MutableState<Boolean>,
    val error: MutableState<String?>,
    val onCaptured: (ByteArray, Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        busy.value = true
        error.value = null
        imageCapture.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                val rotation = image.imageInfo.rotationDegrees
                image.close()
                // Only the first result per press is handed on; the watchdog may have
                // given up on it already.
                if (busy.value) {
                    busy.value = false
                    onCaptured(bytes, rotation)
                }
            }

            override fun onError(exception: ImageCaptureException) {
                busy.value = false
                error.value = "Снимок не получился: ${exception.message}"
            }
        })
    }
}
