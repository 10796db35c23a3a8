/*
 * Draws six fixed text labels from one class, selected by index. The companion keeps one shared
 * instance per index 0 to 5, so callers pass the same object on every composition. Each call reads
 * the composer from the second argument and the changed mask from the third. Indices 0, 2 and 5
 * are amber, 1 is blue, 4 is rose, and 3 is a padded sky-coloured caption.
 */
package app.consent

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import app.ui.screens2.compose
import androidx.compose.ui.unit.dp

class GeoHelpDialogButtons(
    val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (index) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // When bits 0x11 of the mask read exactly 0x10 and the composer allows skipping,
                // the previous output is kept. For example, a mask of 0x10 skips, while 0x11 or
                // 0x00 draws the label.
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val capitalize = "Не сейчас"
                    composer.compose { Text(capitalize, color = CardColors.Amber) }
                }
                return Unit
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val capitalize = "Запросить"
                    // The kit's accent marks the request action (Indigo is the dialog's own surface colour and
                    // left the label unseen).
                    composer.compose { Text(capitalize, color = CardColors.Blue) }
                }
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val fontWeight = "Отмена"
                    composer.compose { Text(fontWeight, color = CardColors.Amber) }
                }
                return Unit
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    // This caption is the revokeHint instance that GeoHelpContent always places
                    // last in the list.
                    val title = "Если закрыть доступ в настройках телефона, парк получит уведомление."
                    composer.compose {
                        Text(
                            text = title,
                            modifier = Modifier.padding(horizontal = SpacingDimens.InnerSpacing.dp),
                            color = CardColors.Sky,
                            style = TextStyles.CaptionStyle,
                        )
                    }
                }
                return Unit
            }
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val letterSpacing = "Отозвать"
                    composer.compose { Text(letterSpacing, color = CardColors.Rose) }
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val platformStyle = "Оставить"
                    composer.compose { Text(platformStyle, color = CardColors.Amber) }
                }
                return Unit
            }
        }
    }

    /**
     * None of these instances holds state beyond its index, so one object per label can be shared
     * by every caller.
     */
    companion object {
        @JvmField
        val notNowLabel = GeoHelpDialogButtons(0)

        @JvmField
        val requestLabel = GeoHelpDialogButtons(1)

        @JvmField
        val cancelLabel = GeoHelpDialogButtons(2)

        @JvmField
        val revokeHint = GeoHelpDialogButtons(3)

        @JvmField
        val revokeLabel = GeoHelpDialogButtons(4)

        @JvmField
        val keepLabel = GeoHelpDialogButtons(5)
    }
}
