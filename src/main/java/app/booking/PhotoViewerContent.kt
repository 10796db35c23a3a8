package app.booking

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.model.PhotoViewerConfig
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

/** The [photos], one a page of [pagerState], [height] high; a long press on a page calls [onLongClick] with its index. */
@Composable
fun PhotoViewerContent(
    height: Dp,
    density: Density,
    pagerState: PagerState,
    photos: ArrayList<String>,
    context: Context,
    config: PhotoViewerConfig,
    overlayAlpha: Float,
    onLongClick: (Int) -> Unit,
    scope: CoroutineScope,
    darkTheme: Boolean,
) {
    HorizontalPager(pagerState, Modifier.fillMaxWidth().height(height)) { page ->
        AsyncImage(
            photos[page],
            null,
            Modifier.fillMaxSize().pointerInput(page) { detectTapGestures(onLongPress = { onLongClick(page) }) },
            contentScale = ContentScale.Crop,
        )
    }
}
