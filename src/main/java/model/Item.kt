package model

/** An entry of a list (catalog, detail entries); [tab] is the tab it is shown under. */
data class Item(val id: String, val title: String, val tab: Tab? = null)
