package app.ui.screens2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import app.consent.GeoScreenActions
import app.ui.cards.KitColors

/**
 * A screen's lazy-list item chosen by [kind]; the first commit calls kind 16 alone: the geo help screen's back arrow
 * ([target] is its GeoScreenActions).
 */
class ScreenItems(val kind: Int, val target: Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if ((p3 as Int) and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
            val actions = target as GeoScreenActions
            composer.compose {
                IconButton(onClick = actions.onBack) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Назад", tint = KitColors.textPrimary)
                }
            }
        }
        return Unit
    }
}
