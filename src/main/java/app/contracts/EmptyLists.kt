package app.contracts

/** The one empty list the contract screens share. */
object EmptyLists {
    @JvmField
    val empty: List<Nothing> = emptyList()
}
