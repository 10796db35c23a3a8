/*
 * Composable callable that picks one of three screen layouts by variant: an error block with
 * retry, a padded lazy list of shortage items, or that list wrapped in pull-to-refresh. Any
 * variant other than 0 or 1 takes the refresh wrapper, which builds a variant-1 instance inside
 * it. The list layout is therefore defined in one place.
 */
package app.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.screens2.OnboardingScreens
import app.ui.cards.SpacingDimens

class ShortageScreenContent(
    private val variant: Int,
    private val screenData: ShiftScreenModel,
    private val actions: ShiftActions
) {
    
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                // Shows the error message held in the screen state, with the retry callback.
                OnboardingScreens.errorBlock(
                    title = "Не удалось загрузить смену",
                    error = screenData.state.errorMessage,
                    onRetry = actions.onRetry
                )
            }
            1 -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        SpacingDimens.screenPadding.dp,
                        8.dp,
                        SpacingDimens.screenPadding.dp,
                        28.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(ShiftItemSpacing)
                ) {
                    shortageItems(screenData, actions)
                }
            }
            else -> {
                PullToRefreshBox(
                    isRefreshing = screenData.state.isRefreshing,
                    onRefresh = actions.onRefresh
                ) {
                    // The spinner and refresh callback come from the same screen data and actions
                    // that the inner list receives.
                    ShortageScreenContent(1, screenData, actions)(this)
                }
            }
        }
    }
}
