package app.consent

import androidx.compose.runtime.MutableState
import app.geo2.GeoPermissions
import app.geo2.StepKind

/** What rememberGeoPermissionFlow gives: the grants read on resume, and the two ways to ask for the missing one. */
data class PermissionFlowState(
    val permissions: GeoPermissions,
    val asked: Boolean,
    val locationEnabled: Boolean,
    val refused: Set<StepKind>,
    val onRequest: () -> Unit,
    val fix: () -> Unit,
)

/** The help request's dialog and sending state. */
data class HelpRequestState(val asked: Boolean = false, val sending: Boolean = false, val sentMessage: String? = null)

/** The help request: [ask] opens the confirm dialog, [cancel] closes it, [send] sends. */
class HelpRequest(val state: MutableState<HelpRequestState>, val send: () -> Unit) {
    fun ask() {
        if (!state.value.sending) state.value = state.value.copy(asked = true, sentMessage = null)
    }

    fun cancel() {
        state.value = state.value.copy(asked = false)
    }
}

/** The consent sheet's footer: accept (busy while saving), close, and retry the load. */
class ConsentActions(val busy: Boolean, val error: String?, val onAccept: () -> Unit, val onClose: () -> Unit, val onRetry: () -> Unit)

/** The geo status screen's actions (the geo help screen's too); [onFix] gets an issue's key; [onHelp] opens the help screen. */
class GeoScreenActions(
    val onBack: () -> Unit,
    val onFix: (String) -> Unit,
    val onOpenText: () -> Unit,
    val onWithdraw: () -> Unit,
    val onBattery: () -> Unit,
    val onHelp: (() -> Unit)? = null,
)
