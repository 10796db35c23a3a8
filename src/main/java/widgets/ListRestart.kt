@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import model.SigningBlocker

/** Restarts a list composable; kind 7 is the signing blockers' list. */
class ListRestart(val blockers: List<SigningBlocker>, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.BlockerList(blockers, composer, updateChangedFlags(changed or 1))
}
