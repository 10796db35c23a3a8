/*
 * Holds a body text with an optional label, filed under a PrivacySection topic.
 */
package app.geo2

data class GeoConsentItem(val label: String?, val body: String, val topic: PrivacySection)
