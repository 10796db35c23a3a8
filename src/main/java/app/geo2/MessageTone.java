/*
 * Tone of a shown message; ordinals 0 to 2 follow declaration order.
 */
package app.geo2;

public enum MessageTone {
   POSITIVE,
   WARNING,
   NEUTRAL;
}
