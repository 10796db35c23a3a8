package app.booking

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DocumentComposables {
    /** A document item's fallback height, used until a real height has been measured. */
    val itemSize: Dp = 120.dp
}
