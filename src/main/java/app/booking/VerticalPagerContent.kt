/*
 * Draws a single pager page as an OrderScreens.CardItem. The card gets its own model, the
 * following model, and callbacks for its scroll offset, its selection and advancing to the next
 * page.
 */
package app.booking

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.driver.model.CatalogModel as CardModel
import app.driver.model.LoyaltyTiers
import app.screens2.OrderScreens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VerticalPagerContent(
    val items: ArrayList<Any>,
    val params: LoyaltyTiers,
    val layout: AppSettings,
    val pagerState: PagerState,
    val spacing: Float,
    val onPageSelected: (CardModel) -> Unit,
    val scope: CoroutineScope,
    val enabled: Boolean,
) {
    /**
     * The offset lambda returns the distance from the current page scaled by spacing. For page 2
     * while the current page is 3 with fraction 0.25, it returns 1.25 × spacing. Advancing scrolls
     * to page + 1 only when enabled is true.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // An index past the end of items gives null, and the page then draws nothing.
        val model = items.getOrNull(page) as CardModel? ?: return
        // Null on the last page, where no next card exists.
        val nextModel = items.getOrNull(page + 1) as CardModel?
        OrderScreens.CardItem(
            model,
            nextModel,
            params,
            page == 0,
            layout,
            { (pagerState.currentPage - page + pagerState.currentPageOffsetFraction) * spacing },
            { onPageSelected(model) },
            { if (enabled) scope.launch { pagerState.animateScrollToPage(page + 1) } },
        )
    }
}
