package strings

/** A row of index ranges, walked in order by [RangeIterator]. */
class RangeSequence(val ranges: List<IntRange>)

class RangeIterator(private val sequence: RangeSequence) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < sequence.ranges.size

    override fun next(): Any? = sequence.ranges[index++]
}
