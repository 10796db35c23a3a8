package app.booking

@Suppress("UtilityClass")
object CarClassUtils {
    val carClasses = listOf(
        "эконом",
        "комфорт",
        "комфорт+",
        "бизнес",
        "premier"
    )

    /**
     * For example, "Комфорт +" becomes "комфорт+".
     */
    fun normalizeCarClass(carClass: String): String = carClass.lowercase().filterNot { it.isWhitespace() }

    fun sortCarClasses(items: List<CatalogClassOption>): List<CatalogClassOption> {
        // The first item per key is kept. Known classes follow the carClasses order, matched on the
        // title, so "Комфорт +" is "комфорт+". Unknown classes come after them,
        // sorted by title.
        return items.asSequence()
            .map { it.copy(title = it.title.trim()) }
            .filter { it.title.isNotEmpty() }
            .distinctBy { it.key }
            .sortedWith(
                compareBy<CatalogClassOption> { item ->
                    carClasses.indexOf(normalizeCarClass(item.title)).let { if (it == -1) carClasses.size else it }
                }.thenBy { it.title.lowercase() }
            )
            .toList()
    }

    fun findMatchingItem(carClass: String?, items: List<CatalogClassOption>): String? {
        // With one item or none there is nothing to choose.
        if (carClass == null || items.size <= 1) return null

        // The key must match exactly; there is no normalization.
        val exactMatch = items.find { it.key == carClass }
        return exactMatch?.key
    }
}
