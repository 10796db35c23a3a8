package textutil

/** String joins the decompiled code calls. */
object StringBuilders {
    /** Appends [first] and then [second] to [builder] and returns the whole text. */
    fun appendBoth(builder: StringBuilder, first: String, second: String): String = builder.append(first).append(second).toString()
}
