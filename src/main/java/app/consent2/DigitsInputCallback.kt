package app.consent2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.driver.model.CatalogModel

/**
 * Strips non-digits and caps the field at [limit] characters; for [kind] 3 it instead
 * labels a catalog photo for accessibility.
 */
class DigitsInputCallback(
    val limit: Int,
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {

    /** Applies the digit filter to new input, or sets the photo's semantics label. */
    override fun invoke(
        value: Any?,
    ) {
        when (kind) {
            // Kinds 0–2 filter digits. Every other kind, not just 3, takes the photo-label branch.
            0,
            1,
            2,
            -> {
                // For these kinds the value must be a String, otherwise the cast throws.
                val input = value as String
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String>).value = input.filter { it.isDigit() }.take(limit)
            }

            else -> {
                // Here limit holds the zero-based photo index. Index 0 of 5 photos reads "1 из 5".
                val catalog = target as CatalogModel
                (value as SemanticsPropertyReceiver).contentDescription =
                    "Фото " +
                    catalog.getFullName() +
                    ", " +
                    (limit + 1).toString() +
                    " из " +
                    catalog.photos.size.toString()
            }
        }
    }

    /** Labels photo [index] of [catalog]. */
    constructor(
        catalog: CatalogModel,
        index: Int,
    ) : this(index, catalog, 3)
}
