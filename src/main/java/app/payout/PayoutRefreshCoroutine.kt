package app.payout

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.focus.FocusHelper

/** Pointer-input handler for taps on the payout screen content. */
internal fun payoutTapHandler(focusHelper: FocusHelper): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = { focusHelper.clearFocus() })
}
