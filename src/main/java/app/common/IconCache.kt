package app.common

import androidx.compose.ui.graphics.vector.ImageVector

/** Icons built once on first use and kept for the process. */
object IconCache {
    var draw: ImageVector? = null
}
