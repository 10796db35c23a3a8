/*
 * Stages of a geolocation sync, with ordinals 0, 1 and 2 in declared order.
 */
package app.geo2;

public enum GeoSyncStep {
   REQUEST,
   SETTINGS,
   DONE;
}
