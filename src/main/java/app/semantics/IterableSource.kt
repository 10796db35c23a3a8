/*
 * Iterable whose iterator is chosen by i: 0 for a RangeSequence, 1 for a ChildContainer, any other
 * value for an ArrayHolder's items array.
 */
package app.semantics

import iteration.ChildIterator
import strings.RangeIterator
import strings.RangeSequence
import tree.ChildContainer

class IterableSource(@JvmField val i: Int, @JvmField val source: Any?) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (i) {
        0 -> RangeIterator(source as RangeSequence)
        1 -> ChildIterator(source as ChildContainer)
        else -> ElementIterator(((source as ArrayHolder).items as Array<Any?>).iterator())
    }
}
