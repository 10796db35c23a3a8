/*
 * Empty interface with no members; implementing it only adds a shared type.
 */
package app.driver.model;

public interface Marker {
}
