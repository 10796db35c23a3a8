package tree

/** A node of a tree and the children it holds. */
class ChildContainer(val children: List<Any?>)
