/*
 * Two composables prepare data for the booking screens. thumbnailStrip keeps a pager over the
 * photo list, returns it to the first page whenever resetKey changes, and ticks the view's haptics
 * on each later page change. documentsScreen rebuilds the document list from state on every
 * recomposition: it filters by the selected group, then sorts by the chosen order, then splits the
 * result into completed and pending. It also passes a mutable measured height down, so the content
 * can report its size and the list height follows it.
 */
package app.booking

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.DocumentItem
import app.model.PhotoViewerConfig
import app.theme.AppColors
import theme.appTextStyle
import app.theme.isDarkTheme
import app.ui.ScreenSurface
import kotlinx.coroutines.flow.drop

/**
 * Fallback list height, used until the content has reported a positive measured height.
 */
val DOCUMENT_ITEM_SIZE: Dp = 120.dp

@Composable
fun thumbnailStrip(
    photos: ArrayList<String>,
    config: PhotoViewerConfig,
    height: Dp,
    resetKey: Pair<*, *>,
    onLongClick: (Int) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val darkTheme = isDarkTheme()
    // The overlay is fully transparent in dark theme and fully opaque otherwise.
    val overlayAlpha = if (darkTheme) 0f else 1f
    // The page count is read lazily from photos.size, so the pager follows changes in list length.
    val pagerState = rememberPagerState { photos.size }
    // This runs on first composition and again whenever resetKey is no longer equal to its
    // previous value.
    LaunchedEffect(resetKey) { pagerState.scrollToPage(0) }
    LaunchedEffect(pagerState) {
        // drop(1) skips the value snapshotFlow emits at start, so only real page changes tick,
        // including a reset from a later page back to 0.
        snapshotFlow { pagerState.currentPage }.drop(1).collect {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        PhotoViewerContent(height, density, pagerState, photos, context, config, overlayAlpha, onLongClick, scope, darkTheme)
    }
}

@Composable
fun documentsScreen(
    state: OnboardingUiState,
    vm: OnboardingViewModel,
    onBack: () -> Unit,
) {
    val density = LocalDensity.current
    // Zero means not yet measured; the content writes the height in pixels here.
    val measuredHeight = remember { mutableIntStateOf(0) }
    // For example, 300 px at density 2 gives 150.dp; until a height is measured the list uses
    // 120.dp.
    val listHeight = if (measuredHeight.intValue > 0) with(density) { measuredHeight.intValue.toDp() } else DOCUMENT_ITEM_SIZE
    val sortKey: (DocumentItem) -> Comparable<*>? = { item -> state.sortKeyOf(item) }
    var items = state.items
    val order = state.order
    val groups = groupNames(items)
    val selected = selectedGroup(state.filter, groups)
    if (selected != null) {
        // Each item's category is mapped through groupName and compared with the selected name; a
        // null selection keeps every item.
        items = items.filter { groupName(it.category) == selected }
    }
    // sortedWith is stable, so items with equal keys keep their filtered order; NONE keeps the
    // order from state.
    items = when (order) {
        DocumentOrder.NONE -> items
        DocumentOrder.ASCENDING -> items.sortedWith(compareBy(sortKey))
        DocumentOrder.DESCENDING -> items.sortedWith(compareByDescending(sortKey))
    }
    // partition keeps the sorted order inside both lists.
    val (completed, pending) = items.partition { it.isCompleted }
    val model = DocumentsModel(groups, selected, DocumentSections(completed, pending))
    ScreenSurface(dark = false) {
        DocumentsScreenContent(state, vm, model, onBack, listHeight, measuredHeight)
    }
}
