/*
 * Loads a thumbnail sized to the space it is given. The available width is snapped to a
 * breakpoint, and a Coil request for that width is built, given a placeholder from the memory
 * cache where one exists, and drawn through ImageUtils.CoilImage.
 */
package app.booking

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import coil.imageLoader
import coil.memory.MemoryCache

@Composable
fun ThumbnailLoader(
    fileUrl: String,
    modifier: ContentScale,
    enabled: Boolean,
    size: Float,
    context: Context,
    tag: String,
) {
    BoxWithConstraints {
        val bucket = ImageUtils.snapToBreakpoint(constraints.maxWidth)
        // Keyed on the URL and the bucket, so the request is rebuilt only when the width moves
        // into another breakpoint.
        val request = remember(fileUrl, bucket) {
            val builder = ImageUtils.buildImageRequest(context, fileUrl, bucket, tag).newBuilder()
            val memoryCache = context.imageLoader.memoryCache
            // Show an already cached size of the same image while this size loads.
            val lowerEntry = memoryCache?.let { cache ->
                ImageUtils.sizeBreakpoints
                    .sortedDescending()
                    .filter { breakpoint -> breakpoint != bucket }
                    .map { breakpoint ->
                        MemoryCache.Key(ImageUtils.toAbsoluteUrl(ImageUtils.appendWidth(fileUrl, breakpoint)))
                    }
                    .firstOrNull { key ->
                        cache[key] != null
                    }
            }
            // Other breakpoints are checked from largest down, so the largest cached size is used,
            // even one above the bucket. With no memory cache or no cached size, the key is null.
            builder.placeholderMemoryCacheKey(lowerEntry)
            builder.build()
        }
        ImageUtils.CoilImage(
            request,
            modifier,
            enabled,
            size,
        )
    }
}
