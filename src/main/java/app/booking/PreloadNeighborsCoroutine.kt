/*
 * Prefetches images for the photos around the pager's current page, passing them with the
 * settings' reserved height through IndexedItemsUtil to ImageUtils.
 */
package app.booking

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import app.driver.model.CatalogModel

internal class PreloadNeighborsCoroutine(
    private val pageFlow: PagerState,
    private val photoState: CatalogModel,
    private val context: Context,
    private val settings: AppSettings,
) {
    suspend operator fun invoke() {
        val current = pageFlow.currentPage
        val photos = photoState.photos
        // The order is next, previous, then two ahead. On page 0 of 5 photos, index -1 is dropped,
        // which leaves photos 1 and 2.
        listOf(current + 1, current - 1, current + 2)
            .filter { index -> index in photos.indices }
            .map { index -> photos[index] }
            .let { urls -> IndexedItemsUtil.toIndexedItems(settings.reservedHeight, urls) }
            .let { request -> ImageUtils.prefetchImages(context, ArrayList(request)) }
    }
}
