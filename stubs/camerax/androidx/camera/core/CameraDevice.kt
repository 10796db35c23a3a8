// Stand-in for CameraX (not served by any registry): a plain camera device. Its frame is a drawn
// sheet on a grey table; the shutter encodes that frame as a real JPEG. Only the members the app
// calls.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** What a lens sees: the back one a document, the front one a face beside it. */
class CameraSelector private constructor(internal val front: Boolean) {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(false)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(true)
    }
}

abstract class UseCase {
    /** The lens this use case is bound to; null while unbound. */
    internal var lens: CameraSelector? = null
}

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        bound()
    }

    internal fun bound() {
        val lens = lens ?: return
        surfaceProvider?.onFrame(frame(lens))
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageCaptureException(message: String) : Exception(message)

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy : AutoCloseable {
    interface PlaneProxy {
        val buffer: ByteBuffer
    }

    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo
    val format: Int
}

class ImageCapture private constructor(val captureMode: Int) : UseCase() {
    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) = image.close()
        open fun onError(exception: ImageCaptureException) {}
    }

    /** Encodes the bound lens's current frame as JPEG; fails when no camera is bound. */
    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val lens = lens
        if (lens == null) {
            executor.execute { callback.onError(ImageCaptureException("Camera is not bound")) }
            return
        }
        val out = ByteArrayOutputStream()
        frame(lens).compress(Bitmap.CompressFormat.JPEG, 90, out)
        val jpeg = ByteBuffer.wrap(out.toByteArray())
        val image = object : ImageProxy {
            override val planes = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                override val buffer = jpeg
            })
            override val imageInfo = object : ImageInfo {
                override val rotationDegrees = 0
            }
            override val format = JPEG
            override fun close() {}
        }
        executor.execute { callback.onCaptureSuccess(image) }
    }

    class Builder {
        private var mode = CAPTURE_MODE_MINIMIZE_LATENCY

        fun setCaptureMode(mode: Int) = apply { this.mode = mode }

        fun build() = ImageCapture(mode)
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val JPEG = 256
    }
}

/** The device's picture: a light sheet (the back lens) or a face beside it (the front one). */
internal fun frame(lens: CameraSelector): Bitmap {
    val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.DKGRAY)
    val paint = Paint().apply { color = Color.WHITE }
    canvas.drawRect(120f, 100f, 520f, 380f, paint)
    if (lens.front) {
        paint.color = Color.rgb(224, 172, 140)
        canvas.drawCircle(160f, 240f, 90f, paint)
    }
    return bitmap
}
