@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/** Recomposes a lowered composable of three arguments with the caller's flags: kind 13 SmsSigningStep, 24 DocumentCaptureScreen. */
class ThreeArgRestart(val first: Any?, val second: Any?, val third: Any?, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind) {
            13 -> AppHelpers.SmsSigningStep(first.unsafeCast(), second.unsafeCast(), third.unsafeCast(), composer, flags)
            else -> AppHelpers.DocumentCaptureScreen(first.unsafeCast(), second.unsafeCast(), third.unsafeCast(), composer, flags)
        }
    }
}
