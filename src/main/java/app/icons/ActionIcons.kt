package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.ui.graphics.vector.ImageVector

object ActionIcons {
    /** Opens a document in another app. */
    fun open(): ImageVector = Icons.AutoMirrored.Filled.OpenInNew
}
