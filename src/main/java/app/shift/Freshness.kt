/*
 * Wraps one text as a HeaderStatus, compared by that text.
 */
package app.shift

data class Freshness(val text: String) : HeaderStatus
