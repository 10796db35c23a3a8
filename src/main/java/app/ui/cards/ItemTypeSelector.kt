package app.ui.cards

/**
 * Content-type lookup for lazy list items by index.
 *
 * @param isGetter if true, returns the class of the item at 'index'. If false, returns 'null'.
 * @param data The list of items being iterated over.
 */
class ItemTypeSelector(
    private val isGetter: Boolean,
    private val data: List<Any>
) : Function1<Int, Any?> {

    /**
     * Returning the KClass lets items of one model class share a content type. An index outside
     * data throws in both branches.
     */
    override fun invoke(index: Int): Any? {
        return if (!isGetter) {
            data[index]
            null
        } else {
            val item = data[index]
            item::class
        }
    }
}
