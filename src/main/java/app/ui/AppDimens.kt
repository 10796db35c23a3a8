package app.ui

import androidx.compose.ui.unit.dp

/** Sizes the catalog card and its loading skeleton share. One token a line. */
object AppDimens {
    /** The card's last row: the next model's name. */
    val bottomBlockHeight = 40.dp
}
