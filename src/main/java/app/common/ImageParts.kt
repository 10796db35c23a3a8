package app.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import app.ui.screens2.compose

fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

/** An image of [image] with its [description], as lowered code calls it (with its Composer). */
fun showIconFromVector(image: ImageBitmap, description: String?, modifier: Modifier, contentScale: ContentScale, composer: Composer, changed: Int) =
    composer.compose { Image(image, description, modifier, contentScale = contentScale) }
