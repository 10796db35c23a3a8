@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers

/** Restarts a label composable; kind 3 is a label above its value. */
class LabelRestart(val changed: Int, val kind: Int, val label: String, val value: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.LabeledValue(label, value, composer, updateChangedFlags(changed or 1))
}
