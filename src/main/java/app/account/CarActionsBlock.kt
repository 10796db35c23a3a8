/*
 * Renders one of three action areas for the car screen, picked by the integer kind given at
 * construction: a return button, a load-failure notice with retry, or a reason picker. The two
 * MutableState holders belong to the caller, so what they hold depends on kind. In the picker,
 * selectedItem holds the chosen ErrorReason and enabledState a Boolean lock; in the error branch,
 * selectedItem holds the message text.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.ErrorReason
import app.screens2.OnboardingScreens
import app.showcase.ShowcaseActions
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppFonts
import app.ui.cards.ColorTokens

/**
 * 0 — return button. 1 — load error with retry. 2 — issue picker.
 */
class CarActionsBlock(
    private val selectedItem: MutableState<Any?>,
    private val enabledState: MutableState<Any?>,
    private val kind: Int,
) {

    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                // Remembered without keys, so the lambda is built on first composition at this
                // position and reused on every recomposition after that.
                val action = remember {
                    { openReturnSheet(selectedItem, enabledState) }
                }
                PrimaryButton("Сдать автомобиль", action)
            }
            1 -> {
                // In this branch selectedItem must hold a String, the message shown under the
                // error title; a null or any other type makes the cast throw.
                val a = selectedItem.value as String
                val action = remember {
                    { retryOperation(enabledState) }
                }
                OnboardingScreens.SecondaryButton("Не удалось загрузить операцию", message = a, onRetry = action)
            }
            else -> {
                Text("Что случилось", color = ColorTokens.TITLE, style = AppFonts.createRegularTextStyle(17, FontWeight.Bold))
                Column(modifier = Modifier.selectableGroup()) {
                    for (item in ErrorReason.entries) {
                        val label = item.label
                        // An option counts as selected by equality with the stored value, so at
                        // most one entry matches, and none does while the state holds something
                        // that is not an ErrorReason.
                        val selected = selectedItem.value == item
                        // The state must hold a Boolean; true disables every option at once, and
                        // null makes the cast throw.
                        val enabled = !(enabledState.value as Boolean)
                        // Keyed on the state and the entry, so each option keeps its own lambda
                        // that writes exactly that entry into the shared selection.
                        val onClick = remember(selectedItem, item) {
                            { selectedItem.value = item }
                        }
                        ShowcaseActions.option(onClick = onClick, label = label, selected = selected, enabled = enabled)
                    }
                }
            }
        }
    }
}
