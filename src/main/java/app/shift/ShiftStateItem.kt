/*
 * Adds a single lazy-list item showing the shift card with its busy flag, error and action
 * callback.
 */
package app.shift

import androidx.compose.foundation.lazy.LazyListScope
import app.driver.model.ShiftState
import app.ui.components.ShiftStateCard

internal fun LazyListScope.shiftStateItem(shift: ShiftState, state: ShiftUiState, actions: ShiftActions) {
    item {
        ShiftStateCard(shift, state.isBusy, state.error, actions.onAction)
    }
}
