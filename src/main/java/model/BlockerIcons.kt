package model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The signing blockers' icon. */
object BlockerIcons {
    fun warning(): ImageVector = Icons.Outlined.Warning
}
