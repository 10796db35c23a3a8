package app.fines

/** A lazy list's key for the item at an index: [keyOf] of [items]' element ([kind] 0). */
class ItemKeyFactory(val keyOf: (Any?) -> Any?, val kind: Int, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index])!!
}
