// Stand-in for CameraX (not served by any registry): a view that shows the bound lens's frame.
// Only the members the app calls.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.camera.core.Preview

class PreviewView(context: Context) : View(context) {
    private var frame: Bitmap? = null

    val surfaceProvider = Preview.SurfaceProvider { frame = it; postInvalidate() }

    override fun onDraw(canvas: Canvas) {
        val frame = frame ?: return
        canvas.drawBitmap(frame, null, Rect(0, 0, width, height), null)
    }
}
