/*
 * Pairs a status string with a precise flag; the empty companion object lets extensions attach to
 * it.
 */
package app.geo2

data class GeoAccessReport(val status: String, val precise: Boolean) {
    companion object
}
