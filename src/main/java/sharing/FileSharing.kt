package sharing

import android.content.Context
import android.content.Intent
import app.ui.screens.openFile
import java.io.File

object FileSharing {
    /** Hands the evidence archive to another app; false when no app takes it. */
    fun shareArchive(context: Context, file: File): Boolean = openFile(context, file, "application/zip", Intent.ACTION_SEND)
}
