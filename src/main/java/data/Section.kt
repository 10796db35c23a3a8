package data

/** A page of the catalog, loaded by its id. */
class Section(val id: String, val title: String)
