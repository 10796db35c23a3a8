package app.parks

/** The list key of a parks list entry (ActionLambda kind 5); the entry's text serves as its key. */
class ParkKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(entry: Any?): Any = entry.toString()
}
