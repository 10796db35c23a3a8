package app.booking

/**
 * Catalog models returned together with the parkAssigns flag.
 */
data class CatalogAnswer(
    val models: List<CatalogModel>,
    val parkAssigns: Boolean,
)
