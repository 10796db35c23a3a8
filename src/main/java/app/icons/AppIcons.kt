package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's shared icons. */
object AppIcons {
    /** The row chevron. */
    fun get(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
