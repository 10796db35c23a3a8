/*
 * Marks the state as confirming, but only while no request is busy; during a busy request confirm
 * does nothing.
 */
package app.consent

import androidx.compose.runtime.MutableState

class GeoHelpDialogController(
    val ui: MutableState<GeoHelpUi>,
    val navigator: (() -> Unit)?,
) {
    fun confirm() {
        if (!ui.value.busy) ui.value = ui.value.copy(confirming = true)
    }
}
