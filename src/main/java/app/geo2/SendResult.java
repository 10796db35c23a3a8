/*
 * Outcomes of a send attempt; SendResultMapping indexes these by ordinal, 0 to 4.
 */
package app.geo2;

public enum SendResult {
   SENT,
   RETRY,
   DROP,
   UNSUPPORTED,
   SIGNED_OUT;
}
