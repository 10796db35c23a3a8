/*
 * Groups the permissions with the asked flag and whether location is on.
 */
package app.geo2

data class GeoPhone(
    val permissions: GeoPermissions,
    val asked: Boolean,
    val locationOn: Boolean,
)
