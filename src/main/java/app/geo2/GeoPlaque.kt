/*
 * Holds four display strings: a title, body, action text and a short form.
 */
package app.geo2

data class GeoPlaque(
    val title: String,
    val body: String,
    val action: String,
    val short: String,
)
