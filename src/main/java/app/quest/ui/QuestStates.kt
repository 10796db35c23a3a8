package app.quest.ui

import androidx.compose.runtime.Composable
import app.booking.FeedActions
import app.intervals.ParkingUi
import app.quest.QuestAction
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton

object QuestStates {
    /** The sign section: the message, a retry while a view was not counted, and the sign button, open on SIGN. */
    @Composable
    fun Section(action: QuestAction, message: String?, isLoading: Boolean, actions: FeedActions) {
        message?.let { ParkingUi.BodyText(it) }
        if (action == QuestAction.RETRY) LinkButton("Отметить ещё раз", actions.onRetry)
        PrimaryButton("Подписать", actions.onSign, loading = isLoading, enabled = action == QuestAction.SIGN)
    }
}
