package lifecycle

/** Something that is destroyed with its owner. */
interface Lifecycle {
    fun onDestroy()
}
