package app.booking

import android.content.Context
import android.content.Intent
import app.files.writeFileAsync
import app.ui.screens.openFile
import java.io.File

/** The reading step's PDF ([SharePdfAction]): built from the text, saved in the cache, handed to a PDF viewer. */
internal object MathUtil {
    fun buildPdf(title: String, text: String): ByteArray = PdfTextExport(title, text).toPdf()

    /** Saves [bytes] as [fileName] in the cache folder the app's file provider serves. */
    suspend fun saveToCache(context: Context, fileName: String, bytes: ByteArray): File =
        writeFileAsync(File(context.cacheDir, "documents").apply { mkdirs() }, fileName, bytes)

    /** Opens [file] in a PDF viewer; false when the phone has none. */
    fun canOpenPdf(context: Context, file: File): Boolean = openFile(context, file, "application/pdf", Intent.ACTION_VIEW)
}
