package pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The effect of AppHelpers.PdfPages: renders every page of [file] off the main thread and puts the list of page
 * images into [pages]; a file that cannot be opened as a PDF sets [failed] to true. The last constructor argument is
 * the decompiled suspend lambda's completion, always null.
 */
class RenderPdfEffect(
    private val file: File,
    private val pages: MutableState<Any?>,
    private val failed: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            pages.value = withContext(Dispatchers.IO) { render(file) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Not a PDF, a damaged or password-protected one (SecurityException), or no renderer on this host.
            failed.value = true
        }
    }

    private fun render(file: File): List<ImageBitmap> =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                (0 until renderer.pageCount).map { index ->
                    renderer.openPage(index).use { page ->
                        // Page sizes are in points (1/72 inch); twice that keeps the text sharp on a phone screen.
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmap.asImageBitmap()
                    }
                }
            }
        }
}
