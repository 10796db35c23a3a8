/*
 * Loads feed images through Coil at a width matched to their frame. FeedImage measures the
 * available width and snaps it to a breakpoint. buildImageRequest adds that width as a query
 * parameter and makes the path absolute. It attaches the bearer token only for the app's own host.
 * CoilImage draws the result with a grey placeholder and an optional grayscale look, and
 * prefetchImages runs the same kind of request ahead of display to warm the cache.
 */
package app.booking

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.api.AppConfig
import app.payout.ui.ServiceLocator
import coil.compose.SubcomposeAsyncImage
import coil.imageLoader

object ImageUtils {
    /** How a document page's image fits its frame. */
    val contentScaleFit = ContentScale.Fit

    /**
     * Pixel widths in ascending order; snapToBreakpoint depends on this order to pick the smallest
     * one that fits.
     */
    @JvmField
    val sizeBreakpoints = listOf(480, 800, 1200)

    // Zero-saturation colour matrix.
    val grayscaleFilter =
        ColorFilter.colorMatrix(
            ColorMatrix(floatArrayOf(
                0.213f, 0.715f, 0.072f, 0f, 0f,
                0.213f, 0.715f, 0.072f, 0f, 0f,
                0.213f, 0.715f, 0.072f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
            ))
        )

    @Composable
    fun FeedImage(
        path: String,
        modifier: Modifier,
        contentScale: ContentScale = ContentScale.Crop,
        grayscale: Boolean = false,
        alpha: Float = 0.55f,
    ) {
        val context = LocalContext.current
        // With no keys, remember reads the token once, so a token changed later is not picked up
        // while this image stays composed.
        val token = remember { ServiceLocator.getPreferences(context).getToken() }
        BoxWithConstraints(modifier = modifier) {
            // An unbounded width such as Int.MAX_VALUE fits no breakpoint and falls back to 1200.
            val request = buildImageRequest(context, path, snapToBreakpoint(constraints.maxWidth), token)
            CoilImage(
                request = request,
                contentScale = contentScale,
                grayscale = grayscale,
                alpha = alpha,
            )
        }
    }

    @Composable
    fun CoilImage(
        request: coil.request.ImageRequest,
        contentScale: ContentScale,
        grayscale: Boolean,
        alpha: Float,
    ) {
        // The alpha argument applies only in grayscale mode; otherwise the image is fully opaque.
        val imageAlpha = if (grayscale) alpha else 1f
        val colorFilter = if (grayscale) grayscaleFilter else null
        // The placeholder uses the same alpha and filter as the image, so it does not jump in tone
        // when the image arrives; a failed load leaves an empty box.
        SubcomposeAsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            loading = {
                Image(
                    painter = ColorPainter(Color.LightGray),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                    alpha = imageAlpha,
                    colorFilter = colorFilter,
                )
            },
            error = {
                Box(Modifier.fillMaxSize())
            },
            contentScale = contentScale,
            alpha = imageAlpha,
            colorFilter = colorFilter,
        )
    }

    fun toAbsoluteUrl(path: String): String {
        // Any path starting with http, including https, is already absolute and is returned
        // unchanged.
        if (path.startsWith("http")) return path
        // A trailing slash is trimmed first, so a base ending in /api/ or /api gives the same root
        // without /api.
        val root = AppConfig.baseUrl.trimEnd('/').removeSuffix("/api")
        // For example, img/a.png becomes /img/a.png before it is joined to the root.
        val normalized = if (path.startsWith("/")) path else "/$path"
        return "$root$normalized"
    }

    fun snapToBreakpoint(width: Int): Int {
        // For example, 500 gives 800, 480 gives 480, and 2000 exceeds every breakpoint and gives
        // 1200.
        return sizeBreakpoints.firstOrNull { width <= it } ?: sizeBreakpoints.last()
    }


    fun buildImageRequest(
        context: Context,
        path: String,
        maxSize: Int,
        token: String?,
    ): coil.request.ImageRequest {
        // The width is appended before the path is made absolute, so absolute URLs get the
        // parameter too.
        val sized = appendWidth(path, maxSize)
        val url = toAbsoluteUrl(sized)
        return coil.request.ImageRequest.Builder(context)
            .data(url)
            .memoryCacheKey(url)
            .crossfade(100)
            .apply {
                // The token is sent only to URLs under the app's own root, so external image hosts
                // never receive the Authorization header.
                if (token != null && isBackofficeUrl(url)) {
                    addHeader("Authorization", "Bearer $token")
                }
            }
            .build()
    }

    private fun isBackofficeUrl(url: String): Boolean {
        // The root is toAbsoluteUrl("/"), meaning the base without /api followed by a slash.
        return url.startsWith(toAbsoluteUrl("/"))
    }

    fun appendWidth(path: String, width: Int): String {
        // For example, a.png?x=1 with width 800 gives a.png?x=1&w=800, while a.png gives
        // a.png?w=800.
        val separator = if (path.contains('?')) "&" else "?"
        return "$path${separator}w=$width"
    }

    suspend fun prefetchImages(
        context: Context,
        images: ArrayList<FeedImageItem>,
    ) {
        // Returns before reading the token or the loader when there is nothing to fetch.
        if (images.isEmpty()) return
        val token = ServiceLocator.getPreferences(context).getToken()
        val loader = context.imageLoader
        for (image in images) {
            val request =
                buildImageRequest(context, image.path, image.width, token)
                    .newBuilder()
                    .size(image.width, image.width * 3 / 4)
                    .build()
            // Requests run one at a time, each suspending until it finishes.
            loader.execute(request)
        }
    }
}
