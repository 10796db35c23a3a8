package app.layout

import androidx.compose.ui.geometry.Rect

/** Keeps the last bounds (in the root) that a layout reported. */
class BoundsHolder {
    var bounds: Rect = Rect.Zero
}
