@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/** Recomposes a lowered composable of one item with the caller's flags: kind 12 BlockerRow, 9 MoneyChangesCard. */
class ItemRestart(val changed: Int, val kind: Int, val item: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind) {
            12 -> AppHelpers.BlockerRow(item.unsafeCast(), composer, flags)
            else -> AppHelpers.MoneyChangesCard(item.unsafeCast(), composer, flags)
        }
    }
}
