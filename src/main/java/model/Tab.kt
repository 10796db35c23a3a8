package model

/** A tab of the detail screen. */
data class Tab(val id: String, val title: String)
