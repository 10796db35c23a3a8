package app.ui.cards

import androidx.compose.ui.graphics.Color

/**
 * Six colors compared field by field. equals, hashCode and toString all cover the same six fields.
 */
data class CardTone(
    val start: Color,
    val mid: Color,
    val accent: Color,
    val icon: Color,
    val body: Color,
    val glow: Color,
)
