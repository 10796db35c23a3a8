package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.shift.pulseIndicator

/** The shift tab's pulsing dot; a null [modifier] is the plain Modifier. */
@Composable
fun PulseDot(color: Color, size: Dp, pulsing: Boolean, modifier: Modifier?) =
    pulseIndicator(color, size, pulsing, modifier ?: Modifier)
