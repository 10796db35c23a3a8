package app.consent

import androidx.compose.runtime.MutableState
import app.auth.ActionLambda

class GeoHelpDialogController(
    val ui: MutableState<GeoHelpUi>,
    val navigator: ActionLambda?,
) {
    fun confirm() {
        // Ignored while a load is busy, so a second confirm cannot start over it.
        if (!ui.value.busy) ui.value = ui.value.copy(confirming = true)
    }
}
