package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the secondary rows. */
object SecondaryIcons {
    /** The week-summary row. */
    fun get(): ImageVector = Icons.Filled.DateRange
}
