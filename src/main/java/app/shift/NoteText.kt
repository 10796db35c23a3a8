/*
 * Holds a note's required title together with an optional, nullable body text.
 */
package app.shift

data class NoteText(val title: String, val body: String?)
