/*
 * Lays out a vertical card pager inside a BoxWithConstraints and draws a page indicator over its
 * top-end corner. Card metrics come from the available width and height and are bundled with the
 * snapped card size into AppSettings. That one settings object goes to both the adjacent-item
 * loader effect and each page's VerticalPagerContent, so loading and drawing use the same sizes.
 */
package app.booking

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.driver.model.CatalogModel as CardModel
import androidx.compose.foundation.layout.width
import app.driver.model.LoyaltyTiers
import app.intervals.ParkingUi
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class ConstraintsContent(
    val paddingDp: Float,
    val density: Density,
    val pagerState: PagerState,
    val items: ArrayList<Any>,
    val context: Context,
    val config: LoyaltyTiers,
    val spacing: Float,
    val onPageChanged: (CardModel) -> Unit,
    val scope: CoroutineScope,
    val enabled: Boolean,
) {
    @Composable
    operator fun invoke(parent: BoxWithConstraintsScope) {
        val measurements = ParkingUi.computeCardMetrics(
            parent.maxWidth,
            parent.maxHeight,
            (6f + paddingDp).dp,
        )
        // Despite its name, cardWidth holds the card height converted to pixels and then snapped
        // through ImageUtils.snapToBreakpoint. Because it is a loader key, only a change in the
        // snapped value reruns the loader.
        val cardWidth = ImageUtils.snapToBreakpoint(with(density) { measurements.cardHeight.toPx() }.roundToInt())
        // True when the box is shorter than 720 dp, and passed on as isTablet.
        val horizontalMargin = parent.maxHeight < 720.dp
        val settings = AppSettings(
            metrics = measurements,
            reservedHeight = cardWidth,
            isTablet = horizontalMargin,
            topContentPadding = paddingDp,
        )
        // Keyed on the current page, the item list and the snapped size, so each settled page
        // change reruns adjacentItemsLoader with fresh settings.
        LaunchedEffect(pagerState.currentPage, items, cardWidth) {
            @Suppress("UNCHECKED_CAST")
            adjacentItemsLoader(pagerState, items as ArrayList<CardModel>, context, settings)
        }
        // One extra page on each side is composed beyond the viewport, and each page is keyed by
        // its item's hashCode.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            key = { page -> items[page].hashCode() },
            pageContent = { page ->
                VerticalPagerContent(items, config, settings, pagerState, spacing, onPageChanged, scope, enabled)
                    .invoke(this, page)
            },
        )
        // The indicator sits 6 dp below the top padding and 26 dp from the end edge, with its
        // width taken from the computed metrics.
        pageIndicator(
            pagerState,
            with(parent) { Modifier.align(Alignment.TopEnd) }
                .padding(top = (paddingDp + 6).dp, end = (16f + 10).dp)
                .width(measurements.indicatorSize),
        )
    }
}
