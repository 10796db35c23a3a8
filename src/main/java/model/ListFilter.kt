package model

/** What a list shows: the items whose title holds [query] (all items while it is empty). */
data class ListFilter(val query: String = "") {
    fun matches(item: Item): Boolean = item.title.contains(query, ignoreCase = true)
}
