package iteration

import tree.ChildContainer

/** Walks the children of a [ChildContainer] in order. */
class ChildIterator(private val container: ChildContainer) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < container.children.size

    override fun next(): Any? = container.children[index++]
}
