@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addendum

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import app.ui.screens2.unsafeCast

/** Recomposes AppHelpers.AddendumSigningScreen with its arguments and the caller's flags. */
class AddendumScreenRestart(val addendumId: String?, val onBack: () -> Unit, val onPepAgreement: () -> Unit, val changed: Int,
    val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        AppHelpers.AddendumSigningScreen(addendumId, onBack.unsafeCast(), onPepAgreement.unsafeCast(), composer, updateChangedFlags(changed or 1))
}
