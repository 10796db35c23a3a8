/*
 * Composable callable that turns a shift state into a row model through the mapper, using the
 * screen data's math helper. It draws the row with the top-up callback from the actions.
 */
package app.shift

import androidx.compose.runtime.Composable
import app.driver.model.ShiftState
import app.mapping.ShiftMappers

class ShortageListItemContent(
    private val variant: Int,
    private val shortage: ShiftState,
    private val screenData: ShiftScreenData,
    private val actions: ShiftActions
) {
    
    @Composable
    operator fun invoke(scope: Any) {
        StandardShortageRow(
            ShiftMappers.stateToModel(shortage, screenData.mathUtil),
            actions.onTopUp
        )
    }
}
