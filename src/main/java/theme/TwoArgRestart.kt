@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/**
 * Recomposes a lowered composable of two arguments with the caller's flags: kind 29 SignedStep, 14 PdfPages,
 * 21 NewRulesRevisionDialog, 22 RulesDocumentScreen.
 */
class TwoArgRestart(val first: Any?, val second: Any?, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind) {
            29 -> AppHelpers.SignedStep(first.unsafeCast(), second.unsafeCast(), composer, flags)
            14 -> AppHelpers.PdfPages(first.unsafeCast(), second.unsafeCast(), composer, flags)
            21 -> AppHelpers.NewRulesRevisionDialog(first.unsafeCast(), second.unsafeCast(), composer, flags)
            else -> AppHelpers.RulesDocumentScreen(first.unsafeCast(), second.unsafeCast(), composer, flags)
        }
    }
}
