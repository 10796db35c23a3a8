package app.screens

import androidx.compose.runtime.Composable
import app.ui.compose.KitSection
import app.ui.compose.SkeletonBar

/** A list's loading placeholder: one section of grey bars. */
@Composable
fun ListPlaceholder() {
    KitSection {
        SkeletonBar()
        SkeletonBar()
    }
}
