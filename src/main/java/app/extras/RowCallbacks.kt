package app.extras

/** The click handler of a list row. */
class RowCallbacks(val onClick: () -> Unit)
