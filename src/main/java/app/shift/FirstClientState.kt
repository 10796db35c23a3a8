package app.shift

/** A step of the shift card's track: its title and whether it is done. */
class FirstClientState(val title: String, val done: Boolean)
