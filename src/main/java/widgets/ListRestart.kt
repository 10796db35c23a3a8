@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/** Restarts a list composable; kind 7 is the signing blockers' list. */
class ListRestart(val items: List<*>, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.BlockerList(items.unsafeCast(), composer, updateChangedFlags(changed or 1))
}
