/*
 * Holds static item bodies for Compose lists and cards, one per kind, as three-argument lambdas.
 * Each is called with a receiver scope, the Composer and the changed bitmask. The companion keeps
 * one shared instance per kind from 0 through 7, so callers reuse the same lambda objects instead
 * of allocating new ones. Kinds 4 and 7 cast their receiver to ColumnScope and act as card
 * content, while the others cast to LazyItemScope and act as list items. Every branch runs the
 * same skip check before emitting anything.
 */
package app.info

import androidx.compose.foundation.lazy.LazyItemScope
import app.banks.BankComponents
import app.decoder.DecoderBlocks
import app.icons.KitIcon
import app.screens2.KitComponents
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import androidx.compose.foundation.layout.ColumnScope as y
import app.ui.screens2.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer as o_2

/**
 * kind selects the branch in invoke. Any value other than 0 through 6 falls into the last branch,
 * not just 7.
 */
class ScreenItemContent(
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Since kind is the only state, these eight objects cover every branch and can be shared
     * across compositions.
     */
    companion object {
        @JvmField
        val contentZero: ScreenItemContent = ScreenItemContent(kind = 0)
        @JvmField
        val contentOne: ScreenItemContent = ScreenItemContent(kind = 1)
        @JvmField
        val contentTwo: ScreenItemContent = ScreenItemContent(kind = 2)
        @JvmField
        val contentThree: ScreenItemContent = ScreenItemContent(kind = 3)
        @JvmField
        val contentFour: ScreenItemContent = ScreenItemContent(kind = 4)
        @JvmField
        val contentFive: ScreenItemContent = ScreenItemContent(kind = 5)
        @JvmField
        val contentSix: ScreenItemContent = ScreenItemContent(kind = 6)
        @JvmField
        val contentSeven: ScreenItemContent = ScreenItemContent(kind = 7)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts run before the skip check, so a receiver of the wrong type throws
                // ClassCastException even when the group would have been skipped.
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                // Skip the group when nothing changed and the composer allows skipping.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the only text here that uses the Black weight and style argument 26.
                    // The other texts use Medium.
                    val style = KitTypography.textStyle(26, FontWeight.Black)
                    Text(
                        "Ещё", null, KitColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, style, composer, 6, 0, 65530
                    )
                }
                return Unit
            }
            1 -> {
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kinds 1 and 3 make the same SectionTitle call and differ only in the title
                    // string.
                    KitComponents.SectionTitle("Разделы", null, composer, 6, 2)
                }
                return Unit
            }
            2 -> {
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kinds 2 and 6 hand off entirely to DecoderBlocks, passing only zero and the
                    // composer.
                    DecoderBlocks.InfoBlock(0, composer)
                }
                return Unit
            }
            3 -> {
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    KitComponents.SectionTitle("Связь с парком", null, composer, 6, 2)
                }
                return Unit
            }
            4 -> {
                // The receiver is ColumnScope, so this body has to be invoked by a column-scoped
                // parent such as KitCard content, not as a LazyColumn item.
                val `$this$KitCard`: y = p1 as y
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = KitTypography.textStyle(13, FontWeight.Medium)
                    Text(
                        "Вопросы по аренде, деньгам, документам и возврату машины",
                        null, KitColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 6, 0, 65530
                    )
                    // The icon button follows the text in the same column, with KitIcon.LINK and
                    // its null arguments left open.
                    BankComponents.KitIconButton(null, KitIcon.LINK, null, composer, 48, 5)
                }
                return Unit
            }
            5 -> {
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 5 is a list item that places a KitCard whose inner body is
                    // Singletons.cardContent. The card's content therefore lives in a separate
                    // lambda object from this item.
                    KitComponents.KitCard(null, 0.0f, 0.0f, 6, false, Singletons.cardContent, composer, 199680, 23)
                }
                return Unit
            }
            6 -> {
                val `$this$item`: LazyItemScope = p1 as LazyItemScope
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    DecoderBlocks.DetailsBlock(0, composer)
                }
                return Unit
            }

            else -> {
                // Like kind 4, this branch expects a ColumnScope receiver and acts as card
                // content.
                val `$this$KitCard`: y = p1 as y
                val composer: o_2 = p2 as o_2
                val changed: Int = (p3 as Number).toInt()

                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One FontWeight feeds both styles. The two lines share the weight but use
                    // different style builders, textStyle and compactTextStyle, and different
                    // colors.
                    val weight = FontWeight.Medium
                    val style = KitTypography.textStyle(13, weight)
                    Text(
                        "Сервис предоставляет ООО «ПРИМЕР», ИНН 1234567890, ОГРН 1234567890123.",
                        null, KitColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 6, 0, 65530
                    )
                    val versionStyle = KitTypography.compactTextStyle(12, weight)
                    // The version line passes 0 instead of 6 as its changed argument, unlike the
                    // other Text calls in this class.
                    Text(
                        "Версия 1.7.0 (10)", null, KitColors.tertiaryText, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, versionStyle, composer, 0, 0, 65530
                    )
                }
                return Unit
            }
        }
    }
}
