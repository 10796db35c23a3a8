package app.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** The image at [source]; [isAnimated] fades it in once loaded. */
@Composable
fun ArtworkImage(source: String, modifier: Modifier, isAnimated: Boolean, alpha: Float) {
    AsyncImage(ImageRequest.Builder(LocalContext.current).data(source).crossfade(isAnimated).build(), null, modifier, alpha = alpha)
}
