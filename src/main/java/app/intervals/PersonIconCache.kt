package app.intervals

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.ui.graphics.vector.ImageVector

/** The analytics row's icon. */
object PersonIconCache {
    fun getAccount(): ImageVector = Icons.Outlined.Insights
}
