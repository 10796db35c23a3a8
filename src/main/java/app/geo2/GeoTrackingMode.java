/*
 * Two location tracking modes; declaration order fixes their ordinals at 0 and 1.
 */
package app.geo2;

public enum GeoTrackingMode {
   NORMAL,
   FREQUENT;
}
