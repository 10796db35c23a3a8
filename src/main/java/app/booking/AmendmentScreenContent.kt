/*
 * Shows the booking catalog below a header whose height is measured. A pull-to-refresh area shows
 * loading, error, park-assigned, empty or list content, and the catalog screen drawn over it
 * reports its own height. AuthDetailsScreen stores that height in pixels, converts it to dp and
 * passes it back as the top padding, so the content and the refresh indicator start below the
 * header. The first pass uses 0 until the header has been measured.
 */
package app.booking

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import app.decoder.SectionHeader
import app.decoder.SpacedBlock
import app.screens2.CatalogScreen
import app.ui.cards.SpacingDimens
import androidx.compose.ui.unit.dp
import app.screens2.RetryLabel

/**
 * Каталог машин с обновлением свайпом вниз ([OnboardingViewModel.refreshCatalog]) и экран каталога
 * поверх него; высота экрана каталога записывается в [pullState].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BoxScope.AmendmentScreenContent(
    uiState: OnboardingUiState,
    viewModel: OnboardingViewModel,
    catalog: CatalogState,
    onRefresh: () -> Unit,
    padding: Float,
    pullState: MutableIntState,
) {
    // The box and its indicator share this state so the indicator follows the drag. Pulling calls
    // refreshCatalog, while the retry button below calls load instead.
    val refreshState = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = uiState.catalogRefreshing,
        onRefresh = viewModel::refreshCatalog,
        modifier = Modifier.fillMaxSize(),
        state = refreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = refreshState,
                isRefreshing = uiState.catalogRefreshing,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = padding.dp),
            )
        },
    ) {
        // Branch order matters. With an empty list, loading shows the placeholder even if an error
        // is set, and an error outranks the park-assigns message. Once models is non-empty, every
        // case falls through to the catalog sections.
        when {
            uiState.models.isEmpty() && uiState.isLoading -> SpacedBlock(padding)
            uiState.catalogError != null && uiState.models.isEmpty() -> {
                // The extra 6 dp places the retry text just below the header; with padding 90 it
                // starts at 96 dp.
                Column(
                    modifier = Modifier.fillMaxSize()
                        .padding(horizontal = SpacingDimens.BaseSpacing.dp)
                        .padding(top = (padding + 6).dp),
                ) {
                    RetryLabel(
                        "Каталог не загрузился",
                        Modifier,
                        uiState.catalogError,
                        viewModel::load,
                    )
                }
            }
            // This branch is reached only with no error, no loading and nothing in models.
            uiState.parkAssignsCar && uiState.models.isEmpty() -> {
                SectionHeader(
                    "Машину закрепляет парк",
                    padding,
                    "Обратитесь к диспетчеру — здесь появится её данные, аренда и списания.",
                )
            }
            else -> {
                val sections = catalog.sections
                if ((sections.primary + sections.secondary).isEmpty()) {
                    // Без выбранного класса — общий текст, иначе — про выбранный класс
                    val title = if (sections.primary.isEmpty() && sections.secondary.isEmpty()) {
                        if (catalog.selectedClass == null) {
                            "Свободных машин сейчас нет"
                        } else {
                            "Свободных машин этого класса сейчас нет"
                        }
                    } else {
                        null
                    }
                    SectionHeader(title ?: "Свободных машин сейчас нет", padding)
                } else {
                    // Primary models come before secondary ones in a single list. The Triple
                    // bundles the selected class, the sort and the loyalty tiers, and the model
                    // callback is selectModel.
                    list(
                        sections.primary + sections.secondary,
                        uiState.loyaltyTiers,
                        padding,
                        Triple(catalog.selectedClass, uiState.catalogSort, uiState.loyaltyTiers),
                        viewModel::selectModel,
                    )
                }
            }
        }
    }

    // Composed after the refresh box, so it is drawn above it in the parent Box. Its height in
    // pixels goes into pullState, which recomposes the caller with the new padding. The caller's
    // onBack arrives here as onRefresh.
    CatalogScreen(
        state = uiState,
        filters = uiState.catalogFilters(),
        viewModel = viewModel,
        onBack = onRefresh,
        modifier = Modifier.onSizeChanged { pullState.intValue = it.height },
    )
}

/** The catalog step: the model list under the catalog's header, [onBack] on the header's back button. */
@Composable
fun AuthDetailsScreen(state: OnboardingUiState, viewModel: OnboardingViewModel, onBack: () -> Unit) {
    // Header height in pixels. It starts at 0, so the first frame has no top offset.
    val headerHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    Box(Modifier.fillMaxSize()) {
        // Reading intValue here makes this recompose whenever the header resizes; for example, 168
        // px at density 2.0 gives a padding of 84 dp.
        AmendmentScreenContent(state, viewModel, state.catalogState(), onBack, with(density) { headerHeight.intValue.toDp().value }, headerHeight)
    }
}
