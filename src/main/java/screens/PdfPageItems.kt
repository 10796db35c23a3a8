package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * The items of AppHelpers.PdfPages' list: one full-width image a page, from the rendered [pages].
 * [kind] is the index of this lambda in the decompiled merged class; PdfPages uses 9.
 */
class PdfPageItems(private val pages: MutableState<*>, private val kind: Int) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val list = pages.value as List<ImageBitmap>? ?: return
        scope.items(list) { page ->
            Image(page, null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        }
    }
}
