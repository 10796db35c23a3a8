/*
 * Draws one lazy-list element by index from an untyped list. Kind 0 expects Bitmap pages of a PDF
 * and shows each one at full width, keeping its own aspect ratio. Any other kind expects String
 * sources and shows a photo thumbnail of fixed size. Both branches use the same dirty-flag check
 * to skip when scope and index are unchanged, then draw inside a replaceable group with rounded
 * clipping.
 */
package app.contracts

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.asImageBitmap
import app.booking.ImageUtils
import app.common.clip
import app.common.showIconFromVector
import app.photos.photoThumbnail
import app.ui.shapes.roundedShape
import app.ui.theme.Dimens
import kotlin.jvm.internal.Lambda

/**
 * Элемент списка: страница PDF (kind 0) или фотография по строке-источнику (остальные kind).
 */
class PageItemRenderer : Lambda<Unit>,
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @JvmField
    val kind: Int
    @JvmField
    val items: List<*>

    /**
     * super(4) matches the four parameters of invoke; kind and items stay fixed for the life of
     * the renderer.
     */
    constructor(kind: Int, items: List<*>) : super(4) {
        this.kind = kind
        this.items = items
    }

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // Пропускаем перерисовку, если ни scope, ни index не изменились.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Every element must be a Bitmap in this branch; the cast throws on any other
                    // type.
                    val bitmap = items[index] as Bitmap
                    composer.startReplaceableGroup(-2139698073)
                    val image = bitmap.asImageBitmap()
                    // Labels count from one, so index 0 is described as page 1.
                    val page = index + 1
                    val contentScale = ImageUtils.contentScaleFit
                    // The height follows the bitmap's own proportions. For example, a 1240 by 1754
                    // bitmap gives a ratio of about 0.707, so that page is drawn taller than it is
                    // wide.
                    showIconFromVector(
                        image,
                        "Страница $page",
                        clip(
                            Modifier.fillMaxWidth(1f).aspectRatio(
                                bitmap.width.toFloat() / bitmap.height
                            ),
                            roundedShape(Dimens.pageCorner)
                        ),
                        contentScale,
                        composer,
                        24576
                    )
                    composer.endReplaceableGroup()
                }
            }

            else -> {
                // Пропускаем перерисовку, если ни scope, ни index не изменились.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Every element must be a String here; the cast throws on any other type.
                    val source = items[index] as String
                    composer.startReplaceableGroup(-1159327274)
                    // The thumbnail is always 290 by 200 dp, whatever the proportions of the
                    // source image.
                    photoThumbnail(
                        source,
                        clip(
                            Modifier.width(290.dp).height(
                                200.dp
                            ),
                            roundedShape(Dimens.photoCorner)
                        ),
                        null,
                        false,
                        0f,
                        composer,
                        0,
                        28
                    )
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
