package home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.shift.RewardsModel
import app.shift.ShiftActions
import app.shift.ShiftScreenModel
import app.shift.bonusSummary
import app.ui.dispatch.ItemBody

/** The shift list's bonus card: savings, loyalty discount and streak, opened and closed by the list's state. */
class RewardsContent(
    private val rewards: RewardsModel,
    private val state: ShiftScreenModel,
    private val actions: ShiftActions,
    private val changed: Int,
) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = {
        bonusSummary(rewards, state.rules, state.discountOpen, state.streakOpen, actions.onToggleDiscount, actions.onToggleStreak)
    }
}
