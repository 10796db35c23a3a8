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
        // The first item per key is kept. Known classes follow the carClasses order, matched on
        // name plus label, so "Комфорт" with "+" is "комфорт+". Unknown classes come after them,
        // sorted by name.
        return items.asSequence()
            .map { it.copy(name = it.name.trim()) }
            .map { it.copy(label = it.label.trim()) }
            .filter { it.name.isNotEmpty() }
            .distinctBy { it.key }
            .sortedWith(
                compareBy<CatalogClassOption> { item ->
                    carClasses.indexOf(normalizeCarClass(item.name + item.label)).let { if (it == -1) carClasses.size else it }
                }.thenBy { it.name.lowercase() }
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
