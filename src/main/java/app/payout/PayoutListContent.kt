/*
 * Lays out the scrollable payout screen. Which cards appear depends on whether availability has
 * loaded and whether loading failed: an error card with retry, loading placeholders, or the
 * balance, actions, cargo hint and withdraw form. Payout history is drawn below in every case.
 * Taps anywhere on the column clear focus through the shared FocusHelper.
 */
package app.payout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.driver.model.PayoutAvailability
import app.payout.cards.PayoutActions
import app.payout.cards.PayoutBalanceCard
import app.payout.cards.PayoutCargoHint
import app.payout.cards.PayoutWithdrawForm
import app.ui.cards.SpacingDimens
import app.ui.focus.FocusHelper
import app.ui.kit.LoadErrorCard
import app.ui.kit.LoadingCard
import app.ui.widgets.PayoutHistory

@Composable
internal fun PayoutListContent(
    loader: PayoutViewModel,
    state: PayoutUiState,
    availability: PayoutAvailability?,
    focusHelper: FocusHelper,
    scrollState: ScrollState,
    title: String,
    onRetry: () -> Unit
) {
    // The tap handler is remembered per focusHelper. The padding comes after verticalScroll, so it
    // pads the scrolled content rather than the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit, remember(focusHelper) { payoutTapHandler(focusHelper) })
            .verticalScroll(scrollState)
            .padding(horizontal = SpacingDimens.screenPadding.dp)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDimens.sectionSpacing.dp)
    ) {
        // The error card shows only while availability is still null, so a later loadError never
        // hides loaded cards. Its retry calls loader.start, not onRetry, which goes to the
        // withdraw form.
        if (availability == null && state.loadError != null) {
            LoadErrorCard(
                subtitle = "Не удалось посчитать доступную сумму",
                message = state.loadError,
                onRetry = loader::start
            )
        } else if (availability == null) {
            LoadingCard(lines = 3)
            LoadingCard(lines = 4)
        } else {
            PayoutBalanceCard(state, availability, loader)
            PayoutActions(state, availability, loader)
            PayoutCargoHint(state, availability, loader, { focusHelper.clearFocus() })
            PayoutWithdrawForm(state, title, loader, onRetry)
        }
        // Tapping a history entry opens that payout through the loader.
        PayoutHistory(state.history, loader::openPayout)
    }
}
