package app.booking

import android.content.Context
import app.driver.model.CatalogModel

internal class PreloadNeighborsCoroutine(
    private val pageFlow: h0.e,
    private val photoState: CatalogModel,
    private val context: Context,
    private val settings: AppSettings,
) {
    suspend operator fun invoke() {
        val current = pageFlow.o()
        val photos = photoState.photos
        // Prefetches the next, previous and second-next photos and drops out-of-range indices. For
        // example, page 0 of 3 prefetches 1 and 2.
        listOf(current + 1, current - 1, current + 2)
            .filter { index -> index in photos.indices }
            .map { index -> photos[index] }
            .let { urls -> ImageRequestBuilder.build(settings.requestConfig, urls) }
            .let { request -> ImageUtils.prefetchImages(context, request) }
    }
}
