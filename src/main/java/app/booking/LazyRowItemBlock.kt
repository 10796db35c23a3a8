/*
 * Acts as one function object with two roles chosen by kind. Kind 0 maps an item index to that
 * photo's id, and any other kind adds every photo as an item to a LazyListScope, with an
 * ItemTypeSelector as content type and a PageItemRenderer as content.
 */
package app.booking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.driver.model.HandoverPhoto
import app.contracts.PageItemRenderer
import app.ui.cards.ItemTypeSelector
import app.ui.screens2.unsafeCast

internal class LazyRowItemBlock(
    private val kind: Int,
    private val items: List<HandoverPhoto>,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                // An index outside the photo list throws.
                val index = o as Int
                return items[index].id
            }
            else -> {
                val column = o as LazyListScope
                column.items(
                    count = items.size,
                    key = null,
                    contentType = ItemTypeSelector(false, items),
                    itemContent = composableLambdaInstance(-632812321, true, PageItemRenderer(1, items)).unsafeCast(),
                )
                return Unit
            }
        }
    }
}
