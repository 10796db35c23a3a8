/*
 * Wraps two unrelated zero-argument jobs in one callable: clearing focus and the keyboard, or
 * asking BringIntoViewResponderNode.localRect for a rect. Each public constructor fills only the
 * fields its branch reads and nulls the rest. The non-null assertions in invoke therefore hold
 * only while the focus constructor is given an actionId of 0 or 1.
 */
package app.auth

import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController

// actionId 0 and 1 hide the keyboard and open the other login ways, 2 computes the local rect.
class OpenOtherWaysAction private constructor(
    val actionId: Int,
    val keyboardController: SoftwareKeyboardController?,
    val focusManager: FocusManager?,
    val focusedState: MutableState<Boolean>?,
    val bringIntoViewResponder: BringIntoViewResponderNode?,
    val layoutCoordinates: LayoutCoordinates?,
    val localRect: (() -> Rect)?,
) : () -> Any {
    constructor(
        bringIntoViewResponder: BringIntoViewResponderNode,
        layoutCoordinates: LayoutCoordinates,
        localRect: () -> Rect,
    ) : this(2, null, null, null, bringIntoViewResponder, layoutCoordinates, localRect)

    constructor(
        keyboardController: SoftwareKeyboardController?,
        focusManager: FocusManager,
        focusedState: MutableState<Boolean>,
        actionId: Int,
    ) : this(actionId, keyboardController, focusManager, focusedState, null, null, null)

    override fun invoke(): Any = when (actionId) {
        0, 1 -> {
            // A missing keyboard controller is skipped, but focus is still cleared and the state
            // still set.
            keyboardController?.hide()
            focusManager!!.clearFocus()
            focusedState!!.value = true
            Unit
        }

        else -> BringIntoViewResponderNode.localRect(
            bringIntoViewResponder!!,
            layoutCoordinates!!,
            localRect!!,
        )
    }
}
