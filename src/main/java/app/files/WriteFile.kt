package app.files

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes [bytes] as [filename] in the folder [file], off the main thread, and returns the written file. */
suspend fun writeFileAsync(file: File, filename: String, bytes: ByteArray): File = withContext(Dispatchers.IO) {
    File(file, filename).apply { writeBytes(bytes) }
}
