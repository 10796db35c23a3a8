/*
 * Contract through which divider, heading, otherwise, quote and table elements report their gap
 * flag.
 */
package app.driver.model;

public interface HasGap {
	boolean hasGap();
}
