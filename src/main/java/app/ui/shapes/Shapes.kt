package app.ui.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

fun roundedShape(radius: Dp): Shape = RoundedCornerShape(radius)
