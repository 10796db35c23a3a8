package lists

/** A lazy list's content type by index ([kind] 5: the shift list): all its rows are of one type. */
class ItemTypeLambda(@JvmField val kind: Int, @JvmField val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
