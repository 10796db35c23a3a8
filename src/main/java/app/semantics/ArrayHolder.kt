package app.semantics

/** Holds an array of elements. */
class ArrayHolder(@JvmField val items: Array<*>)

/** Hands on the elements of the iterator it wraps. */
class ElementIterator(private val elements: Iterator<Any?>) : Iterator<Any?> by elements
