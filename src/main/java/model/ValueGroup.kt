package model

/** A group of values an entry can pick from; a group without [values] offers none. */
data class ValueGroup(val id: String, val values: List<Int>?)
