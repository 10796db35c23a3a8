package app.ui.cards

import androidx.compose.ui.graphics.Color

/** The UI kit's colours. One token a line. */
object KitColors {
    val textPrimary = Color(0xFF1B1F24)
    val textSecondary = Color(0xFF4A5260)
    val textMuted = Color(0xFF8A93A0)
    val accent = Color(0xFF2F6BFF)
    val background = Color(0xFFF4F6F9)
    val surface = Color(0xFFFFFFFF)
    val surfaceAlt = Color(0xFFEEF1F5)
    val divider = Color(0xFFE1E5EB)
    val badge = Color(0xFFE5484D)
    val track = Color(0xFFE6E9EE)
    val progress = Color(0xFF2F6BFF)
    val positiveBackground = Color(0xFFE3F6EA)
    val positiveStrong = Color(0xFF1E9E55)
    val positiveText = Color(0xFF157A41)
    val negativeBackground = Color(0xFFFDE8E8)
    val negativeText = Color(0xFFC62828)
    val warningBackground = Color(0xFFFFF4DB)
    val warningText = Color(0xFF9A6400)
    val infoBackground = Color(0xFFE6EEFF)
    val infoText = Color(0xFF1F4FC4)
}
