package app.fines

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.api.DownloadedFile
import java.io.File

/** Saves a downloaded fine document in the cache and returns a content uri a viewer app may read. */
internal fun fetchFileUrl(context: Context, file: DownloadedFile, documentId: String): Uri {
    val dir = File(context.cacheDir, "documents").apply { mkdirs() }
    val extension = if (file.mime == "application/pdf") ".pdf" else ""
    val target = File(dir, "fine-$documentId$extension").apply { writeBytes(file.bytes) }
    return FileProvider.getUriForFile(context, context.packageName + ".files", target)
}
