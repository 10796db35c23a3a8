/*
 * Renders the body of a subcomposed async image from its Loading state. While that state has no
 * painter yet, a teal rectangle fills the whole slot. Once it carries a painter, the painter goes
 * to CardScreens.showImageWithBackground with a fill-size modifier and no load callback, and the
 * caller's scale, size and color filter pass through unchanged.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import app.cards.CardScreens
import app.ui.cards.CardColors
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

@Composable
fun SubcomposeAsyncImageScope.AsyncImageContent(
    loading: AsyncImagePainter.State.Loading,
    modifier: ContentScale,
    size: Float,
    loadingPainter: ColorFilter?,
) {
    when (val completedPainter = loading.painter) {
        null -> Box(
            modifier = Modifier.fillMaxSize().background(CardColors.Teal, RectangleShape),
        )
        else -> CardScreens.showImageWithBackground(
            painter = completedPainter,
            onLoad = null,
            onClick = Modifier.fillMaxSize(),
            modifier = modifier,
            size = size,
            loadingPainter = loadingPainter,
        )
    }
}
