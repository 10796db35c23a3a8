/*
 * Holds the consent state: a confirming step, a running request and an optional error. The
 * defaults are false, false and null.
 */
package app.consent

data class GeoHelpUi(val confirming: Boolean = false, val busy: Boolean = false, val error: String? = null)
