package model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the inspection photos row. */
object PhotoIcons {
    /** The photos still wait to be viewed. */
    fun pending(): ImageVector = Icons.Outlined.PhotoLibrary
}
