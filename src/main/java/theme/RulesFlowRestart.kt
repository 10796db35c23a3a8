@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers

/** Restarts [AppHelpers.RentalRulesFlow] with the arguments and defaults it ran with. */
class RulesFlowRestart(val onClose: () -> Unit, val key: String?, val dismissible: Boolean, val changed: Int, val defaults: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.RentalRulesFlow(onClose, key, dismissible, composer, updateChangedFlags(changed or 1), defaults)
}
