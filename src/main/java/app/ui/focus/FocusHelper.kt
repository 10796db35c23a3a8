package app.ui.focus

import androidx.compose.ui.focus.FocusManager

/** Lets a screen drop the keyboard focus, for a tap beside the fields or the keyboard's Done. */
class FocusHelper(private val focusManager: FocusManager) {
    fun clearFocus() = focusManager.clearFocus()

    companion object {
        /** A tap beside the fields: drops [helper]'s focus. */
        fun requestFocus(helper: FocusHelper) = helper.clearFocus()
    }
}
