package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the kit by name. */
enum class KitIcon(val vector: ImageVector) {
    LINK(Icons.Filled.Link),
}
