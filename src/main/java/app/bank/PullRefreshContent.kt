/*
 * Builds a screen body as a lazy list with pull-to-refresh. ScreenContent wraps RefreshableList in
 * a PullToRefreshBox that shows refreshing from uiState and calls viewModel.load on pull.
 * RefreshableList lays out a full-size LazyColumn and passes its LazyListScope to an
 * AccountScreenContent. That AccountScreenContent is built from the same state, view model, filter
 * state and callbacks given to this class.
 */
package app.bank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import app.consent2.AccountScreenContent
import app.driver.model.MoneyOperation
import app.ui.cards.SpacingDimens

/**
 * The LazyListState passed as modifier becomes the list's scroll state, so the caller holds the
 * scroll position.
 */
class PullRefreshContent(
    private val modifier: LazyListState,
    private val uiState: State<MoneyUiState>,
    private val viewModel: CardViewModel,
    private val onAction: () -> Unit,
    private val onSelect: (MoneyOperation?) -> Unit,
    private val otherState: MutableState<OperationFilter>,
    private val onClose: (MoneyOperation) -> Unit
) {

    /** Screen body wrapped in pull-to-refresh. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun BoxScope.ScreenContent() {
        // The indicator stays shown for as long as uiState reports isRefreshing.
        PullToRefreshBox(isRefreshing = uiState.value.isRefreshing, onRefresh = viewModel::load) {
            RefreshableList()
        }

    }

    @Composable
    fun BoxScope.RefreshableList() {
        // Side padding uses SmallPaddingSize, with a fixed 12 dp at the top and 28 dp at the
        // bottom. Item spacing comes from SpacingDimens.ActiveAlpha.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = modifier, contentPadding = PaddingValues(start = SpacingDimens.SmallPaddingSize.dp, top = 12.dp, end = SpacingDimens.SmallPaddingSize.dp, bottom = 28.dp), verticalArrangement = Arrangement.spacedBy(SpacingDimens.ActiveAlpha.dp)) {
            AccountScreenContent(uiState, viewModel, onAction, onSelect, otherState, onClose).invoke(this)
        }

    }
}
