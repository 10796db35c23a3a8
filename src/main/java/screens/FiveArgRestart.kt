@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.support.AppHelpers

/** Restarts a five-argument screen of AppHelpers: kind 5 the declined rental rules screen. */
class FiveArgRestart(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val changed: Int, val kind: Int) :
    (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedIgnored: Int) = AppHelpers.RulesDeclinedScreen(a as EditorState,
        b as DocumentViewModel, c as (() -> Unit)?, d as () -> Unit, e as () -> Unit, composer, updateChangedFlags(changed or 1))
}
