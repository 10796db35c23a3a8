package observers

/** A lazy list's key by index ([kind] 28: the shift list): the [selector]'s key of [items]' element. */
class KeyProvider(@JvmField val selector: (Any?) -> Any, @JvmField val kind: Int, @JvmField val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
