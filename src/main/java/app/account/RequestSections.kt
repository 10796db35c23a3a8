/*
 * Composable pieces of the request feed: a signing-step section whose action is chosen from the
 * documents' marks, a cash-orders header with a count badge, and the feed's final row.
 */
package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.driver.model.CashOrdersState
import app.booking.PackageFeedState as Quest
import app.quest.QuestAction
import app.booking.FeedActions as QuestActions
import app.booking.DocumentMark as TargetStatus
import app.quest.ui.QuestStates
import app.shift.labelledList as LinkTitle
import app.shift.TextPart
import app.shift.UiWidgets
import app.ui.cards.CardColors.Cyan
import app.ui.cards.CardColors.Peach
import app.ui.cards.secondary
import app.ui.support.ColorTokens

@Composable
internal fun QuestTimeline(quest: Quest, message: String?, isLoading: Boolean, actions: QuestActions) {
    val statuses = quest.docs.map { it.mark }
    // Пока есть неподсчитанные цели, подписать нельзя.
    val action = when {
        // Order matters here: all{} is true on an empty list, so without this check an empty feed
        // would offer SIGN. Any FAILED outranks everything else, so [COUNTED, FAILED] gives RETRY
        // and [COUNTED, PENDING] gives SCROLL. Marks that mix only other values give MARKING.
        statuses.isEmpty() -> QuestAction.SCROLL
        TargetStatus.FAILED in statuses -> QuestAction.RETRY
        statuses.all { it == TargetStatus.COUNTED } -> QuestAction.SIGN
        TargetStatus.PENDING in statuses -> QuestAction.SCROLL
        else -> QuestAction.MARKING
    }
    QuestStates.Section(action, message, isLoading, actions)
}

@Composable
internal fun RowScope.CashOrdersSection(
    order: TextPart?,
    error: String?,
    isLoading: Boolean,
    cashOrders: CashOrdersState
) {
    LinkTitle(
        "Заказы за наличные",
        listOfNotNull(order),
        if (error != null && !isLoading) Peach else Cyan
    )
    UiWidgets.ValueBadge(cashOrders.todayCount, !isLoading)
}

/** The feed's last row: its title, then the sign section until the package is signed. */
@Composable
internal fun RequestSections(docState: Quest, signTitle: String, isSigned: Boolean, actions: QuestActions) {
    Text(signTitle, color = Cyan, style = secondary(15, ColorTokens.Strong))
    if (!isSigned) QuestTimeline(docState, null, false, actions)
}
