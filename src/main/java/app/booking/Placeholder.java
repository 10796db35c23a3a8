/*
 * Declares an empty final class with no fields or methods.
 */
package app.booking;

public final class Placeholder {
}
