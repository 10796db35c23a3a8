/*
 * Fills a lazy list in a fixed order, with each item wrapping a composable lambda under a fixed
 * key: a header, the overview, the info section, a consent-dependent item, and finally the revoke
 * caption.
 */
package app.consent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.auth.StringItems
import app.geo2.GeoOverview
import app.ui.screens2.ScreenItems
import app.ui.screens2.unsafeCast
import app.ui.support.OverviewItems

class GeoHelpContent(
    val actions: GeoScreenActions,
    val message: String?,
    val texts: GeoOverview,
    val batteryEconomy: Boolean,
    val hasLocation: Boolean,
    val offline: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        p1.item(content = composableLambdaInstance(-611145167, true, ScreenItems(16, actions)).unsafeCast())
        p1.item(content = composableLambdaInstance(758236968, true, OverviewItems(texts, 17, actions)).unsafeCast())
        p1.item(content = composableLambdaInstance(-1476807831, true, GeoHelpInfoItem(texts, batteryEconomy, actions)).unsafeCast())
        // With consent given, the settings row is shown and receives the message. Without consent,
        // a non-null message becomes its own item and a null message adds nothing. The list
        // therefore has four or five items.
        if (texts.consentGiven) p1.item(content = composableLambdaInstance(2005576268, true, GeoHelpSettingsItem(hasLocation, offline, message, actions)).unsafeCast()) else if (message != null) p1.item(content = composableLambdaInstance(-1618717131, true, StringItems(message, 9)).unsafeCast())
        // Always the last item, whatever the consent state: the shared caption that closing access in the phone's settings
        // notifies the park.
        p1.item(content = composableLambdaInstance(634335466, false, GeoHelpDialogButtons.revokeHint).unsafeCast())
    }
}
