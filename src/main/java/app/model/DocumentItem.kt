package app.model

/** A document of the documents list: its [title], the [category] it is grouped by, and whether it is completed. */
data class DocumentItem(val title: String, val category: String, val isCompleted: Boolean)
