package app.booking

/** A single perk row: kind, optional title and detail text. */
internal data class CatalogPerk(
    val kind: CatalogPerkKind,
    val title: String?,
    val detail: String,
)

/** What a catalog perk offers. */
enum class CatalogPerkKind { STREAK }
