/*
 * Prefetches the first photo of the pages on either side of the pager's current page, passing the
 * settings' reserved height along with the URLs.
 */
package app.booking

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import app.driver.model.CatalogModel

suspend fun adjacentItemsLoader(host: PagerState, items: ArrayList<CatalogModel>, context: Context, config: AppSettings) {
    val page = host.currentPage
    // Only the neighbouring pages that actually exist
    val indices = listOf(page + 1, page - 1).filter { it >= 0 && it < items.size }
    // Items with an empty photo list are skipped rather than fetched.
    val urls = indices.mapNotNull { items[it].photos.firstOrNull() }
    ImageUtils.prefetchImages(
        context,
        ArrayList(IndexedItemsUtil.toIndexedItems(config.reservedHeight, urls))
    )
}
