/*
 * Sections of the location privacy notice, in declared order.
 */
package app.geo2;

public enum PrivacySection {
   PURPOSE,
   WHEN,
   FREQUENCY,
   DATA,
   VIEWERS,
   RETENTION,
   ACCESS_CLOSED,
   WITHDRAW,
   OTHER;
}
