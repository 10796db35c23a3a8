/*
 * Builds composable content from one function class whose index, fixed at construction, picks what
 * to emit: a colored text label, a spacing gap, an uppercase heading or an empty-state status
 * label. The companion keeps one shared instance per index, so callers reuse those rather than
 * creating new ones. Every branch casts p2 to the Composer and p3 to the change mask, then either
 * skips the group or emits its content. p1 is never read. Any index outside 0..8 reaches the else
 * branch and emits a Gap.
 */
package app.bank

import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.Text
import app.ui.screens2.UppercaseLabel
import app.ui.screens2.StatusLabel
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer

/**
 * index holds the only state, so one instance can serve every call site that needs the same
 * content.
 */
class ContentFactory(val index: Int) :
    Function3<Any?, Any?, Any?, Unit> {

    /**
     * p2 must be a Composer and p3 a Number, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The mask test runs before any content call, so a skipped call emits nothing for its
        // group.
        when (index) {
            0 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                // When dirty masked with 0x11 equals 0x10 and c.skipping holds, c.skipToGroupEnd() runs instead
                // of emitting the content. Every branch repeats this check.
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else Text(
                    "Оставить", null, CardColors.Amber, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    AppFonts.createSecondaryTextStyle(14, FontWeight.Medium), c, 390, 0, 65530,
                )
            }
            // Same call shape as index 0, but with different text, the Yellow color and Bold
            // weight instead of Amber and Medium.
            1 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else Text(
                    "Отозвать", null, CardColors.Yellow, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    AppFonts.createSecondaryTextStyle(14, FontWeight.Bold), c, 390, 0, 65530,
                )
            }
            // Emits exactly what index 0 emits: the same text, color, weight and trailing
            // arguments.
            2 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else Text(
                    "Оставить", null, CardColors.Amber, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    AppFonts.createSecondaryTextStyle(14, FontWeight.Medium), c, 390, 0, 65530,
                )
            }
            // Title text with a 26 size and Black weight, and a trailing argument of 6 where the
            // two labels above pass 390.
            3 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else Text(
                    "Деньги", null, CardColors.Title, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    AppFonts.createSecondaryTextStyle(26, FontWeight.Black), c, 6, 0, 65530,
                )
            }
            4 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                // The three Gap branches differ only in their first argument: 3 here, 4 for index
                // 5 and 5 for the else branch; the other arguments are the same.
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.Gap(3, 48, 1, null, c)
            }
            5 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.Gap(4, 48, 1, null, c)
            }
            // Emits the uppercase heading reading "Operations", passing 6 and 2 as the trailing
            // arguments.
            6 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.UppercaseLabel("Операции", null, c, 6, 2)
            }
            // Status label with both a title and a line of detail text below it.
            7 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.StatusLabel(
                    "Операций пока нет",
                    null,
                    null,
                    "Здесь появятся пополнения, списания аренды, заправки и выводы.",
                    c,
                    3078,
                    6,
                )
            }
            // Status label with a title only; the detail argument is null, and the trailing
            // arguments 6 and 14 differ from index 7's 3078 and 6.
            8 -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.StatusLabel(
                    "Таких операций пока нет",
                    null,
                    null,
                    null,
                    c,
                    6,
                    14,
                )
            }
            else -> {
                val c = p2 as Composer
                val dirty = (p3 as Number).toInt()
                if ((dirty and 0x11) == 0x10 && c.skipping) c.skipToGroupEnd()
                else OnboardingScreens.Gap(5, 48, 1, null, c)
            }
        }
    }

    /**
     * Each instance's content depends only on its index, not on its name; for example ExtraItem is
     * index 6 and emits the "Operations" heading.
     */
    companion object {
        /**
         * Indices 0 to 8 map to the branches of the same number, and DefaultItem's index 9 reaches
         * the else branch.
         */
        val KeepButton = ContentFactory(0)
        val WithdrawButton = ContentFactory(1)
        val ConfirmKeepButton = ContentFactory(2)
        val MoneyItem = ContentFactory(3)
        val OperationsItem = ContentFactory(4)
        val EmptyOperationsItem = ContentFactory(5)
        val ExtraItem = ContentFactory(6)
        val EmptyItem = ContentFactory(7)
        val EmptyHistoryItem = ContentFactory(8)
        val DefaultItem = ContentFactory(9)
    }
}
