/*
 * Composes a full-size lazy column with base spacing at the sides, 12 dp at the top and 28 dp at
 * the bottom, and small spacing between items. The list content object is remembered and rebuilt
 * only when one of its six inputs changes. Otherwise LazyColumn receives the same instance on
 * every recomposition.
 */
package app.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.geo2.GeoOverview
import app.ui.cards.SpacingDimens
import app.ui.screens2.compose

class GeoHelpScreen(
    val actions: GeoScreenActions,
    val message: String?,
    val texts: GeoOverview,
    val batteryEconomy: Boolean,
    val hasLocation: Boolean,
    val offline: Boolean,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        // The first argument is never read. The skip test is the same mask rule as in the label
        // and item classes.
        if ((p3 and 0x11) == 0x10 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val outerEffectFlag = Modifier.fillMaxSize()
            val ppValues = PaddingValues(SpacingDimens.BaseSpacing.dp, 12.dp, SpacingDimens.BaseSpacing.dp, 28.dp)
            val arrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp)
            // Reuse the list content while none of its inputs changed.
            p2.startReplaceGroup(-705910543)
            // The eager `or` runs all six changed() calls every time, which keeps the composer's
            // slot reads in the same order on each pass.
            val invalid = p2.changed(actions) or p2.changed(texts) or p2.changed(batteryEconomy) or
                p2.changed(hasLocation) or p2.changed(offline) or p2.changed(message)
            var typed = p2.rememberedValue()
            // On first composition the slot holds Composer.Empty, so the content is built and
            // stored even though no input has changed.
            if (invalid || typed === Composer.Empty) {
                typed = GeoHelpContent(actions, message, texts, batteryEconomy, hasLocation, offline)
                p2.updateRememberedValue(typed)
            }
            p2.endReplaceGroup()
            p2.compose {
                LazyColumn(
                    modifier = outerEffectFlag,
                    contentPadding = ppValues,
                    verticalArrangement = arrangement,
                    content = typed as GeoHelpContent,
                )
            }
        }
    }
}
