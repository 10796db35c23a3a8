package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** Icons built on first use and kept for later ones. */
object CachedIcons {
    var listNumbered: ImageVector? = null
    var pauseCircle: ImageVector? = null
}
