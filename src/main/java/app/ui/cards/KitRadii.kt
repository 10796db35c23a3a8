package app.ui.cards

import androidx.compose.ui.unit.dp

/** Corner radii of the UI kit. One token a line. */
object KitRadii {
    val card = 14.dp
    val bar = 4.dp
    val badge = 8.dp
    val large = 16.dp
}
