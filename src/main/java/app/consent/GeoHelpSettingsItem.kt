/*
 * Renders the consent action row for one lazy-list item from the location flag, offline flag,
 * message and withdraw action. When the mask allows skipping, the row is left unchanged.
 */
package app.consent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.screens2.compose

class GeoHelpSettingsItem(
    val hasLocation: Boolean,
    val offline: Boolean,
    val message: String?,
    val actions: GeoScreenActions,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        if ((p3 and 0x11) == 0x10 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // The row's parameters by position: withdrawal available, busy, error, withdraw.
            p2.compose { ConsentActionRow(hasLocation, offline, message, actions.onWithdraw) }
        }
    }
}
