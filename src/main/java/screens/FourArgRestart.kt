@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/** Recomposes a lowered composable of four arguments with the caller's flags: kind 9 AddendumReviewStep, 6 RulesAcceptanceScreen. */
class FourArgRestart(val first: Any, val second: Any, val third: Any?, val fourth: Any, val changed: Int, val kind: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind) {
            9 -> AppHelpers.AddendumReviewStep(first.unsafeCast(), second.unsafeCast(), third.unsafeCast(), fourth.unsafeCast(), composer, flags)
            else -> AppHelpers.RulesAcceptanceScreen(first.unsafeCast(), second.unsafeCast(), third.unsafeCast(), fourth.unsafeCast(), composer,
                flags)
        }
    }
}
