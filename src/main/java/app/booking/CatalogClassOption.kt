/*
 * Pairs a catalog class key with the title shown for it.
 */
package app.booking

data class CatalogClassOption(
    val key: String,
    val title: String,
)
