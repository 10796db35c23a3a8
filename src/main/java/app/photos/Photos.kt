package app.photos

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.booking.ImageUtils
import app.ui.screens2.compose

/**
 * [ImageUtils.FeedImage] in its compiled form, as lowered code calls it: a set bit 4, 8 or 16 of
 * [defaults] leaves out [contentScale], [grayscale] or [alpha].
 */
fun photoThumbnail(source: String, modifier: Modifier, contentScale: ContentScale?, grayscale: Boolean, alpha: Float, composer: Composer, changed: Int, defaults: Int) =
    composer.compose {
        if (defaults and 28 == 28) ImageUtils.FeedImage(source, modifier)
        else if (defaults and 24 == 24) ImageUtils.FeedImage(source, modifier, contentScale ?: ContentScale.Crop)
        else if (defaults and 16 != 0) ImageUtils.FeedImage(source, modifier, contentScale ?: ContentScale.Crop, grayscale)
        else if (defaults and 8 != 0) ImageUtils.FeedImage(source, modifier, contentScale ?: ContentScale.Crop, alpha = alpha)
        else ImageUtils.FeedImage(source, modifier, contentScale ?: ContentScale.Crop, grayscale, alpha)
    }
