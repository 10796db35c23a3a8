@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package entry

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers

/** Restarts [AppHelpers.RentalRulesRoot]. */
class RulesRootRestart(val onClose: () -> Unit, val key: String?, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.RentalRulesRoot(updateChangedFlags(changed or 1), onClose, key, composer)
}
