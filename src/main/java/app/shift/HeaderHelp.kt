/*
 * Pairs a busy flag with an error text that may be null.
 */
package app.shift

data class HeaderHelp(val busy: Boolean, val error: String?)
