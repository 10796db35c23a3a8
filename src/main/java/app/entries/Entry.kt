package app.entries

/** A list row: what it is and its value. */
data class Entry(val title: String, val value: String)
