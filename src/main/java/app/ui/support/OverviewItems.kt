package app.ui.support

import androidx.compose.runtime.Composer
import app.consent.GeoScreenActions
import app.consent.IssuesCard
import app.geo2.GeoOverview
import app.ui.screens2.compose

/**
 * A lazy-list item drawn from a geo overview, chosen by [kind]; the first commit calls kind 17 alone: the geo help
 * screen's issues, each opening its fix ([target] is its GeoScreenActions).
 */
class OverviewItems(val texts: GeoOverview, val kind: Int, val target: Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if ((p3 as Int) and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
            val actions = target as GeoScreenActions
            composer.compose { IssuesCard(texts, actions.onFix) }
        }
        return Unit
    }
}
