package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.ui.graphics.vector.ImageVector

/** App icons. */
object AppIcons {
    fun returnIcon(): ImageVector = Icons.AutoMirrored.Filled.Undo
}
